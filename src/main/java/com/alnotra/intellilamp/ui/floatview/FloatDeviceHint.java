/*
 * Draws a filled tab shape with square left corners and a right edge rounded by two arcs 15 px
 * wide, using a default Paint.
 */
package com.alnotra.intellilamp.ui.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FloatDeviceHint extends View {
    private Path path;
    private Paint paint;

    public FloatDeviceHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path,paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Path is built in parent coordinates (left/top) and then moved into the view's own space,
        // where onDraw draws it.
        int centerY = (top + bottom) / 2;
        path.reset();
        // Example with bounds 0,0,100,40: the top edge runs to x 85. The upper arc in 85..100 by
        // 0..20 goes from (92.5,0) down to (100,10). The lower arc in 85..100 by 20..40 goes from
        // (100,30) to (92.5,40). The bottom edge then returns to x 0.
        path.moveTo(left, top);
        path.lineTo(right - 15, top);
        RectF upperRect = new RectF(right-15, top, right, centerY);
        RectF lowerRect = new RectF(right - 15, centerY, right, bottom);
        path.arcTo(upperRect, -90, 90);
        path.arcTo(lowerRect, 0, 90);
        path.lineTo(left, bottom);
        path.close();
        path.offset(-left, -top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
