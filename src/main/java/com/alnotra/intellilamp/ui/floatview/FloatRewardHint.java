/*
 * Draws a translucent dark rounded rectangle, sized by the measure spec and centered in the view.
 * onMeasure records the spec sizes, onLayout turns the gap between the laid-out size and those
 * sizes into left and top offsets, and onDraw fills the rectangle at that spot.
 */
package com.alnotra.intellilamp.ui.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alnotra.intellilamp.utils.DisplayUtils;

public class FloatRewardHint extends View {
    private Paint paint;
    private int width, height;
    private int left,top;
    private float radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private RectF rect;

    public FloatRewardHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // The app's hint box look (toast_round_edge): #CC333333 with 8dp corners.
        fillColor = 0xCC333333;
        // Converted to pixels once here, since drawRoundRect takes pixel radii.
        radius = DisplayUtils.dpToPx(context, 8.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);

        // Rebuilt on each draw from the offsets computed in onLayout.
        rect = new RectF(left, top, left + width, top + height);
        // Logs the bounds and paint color at error level on every draw.
        Log.e("FloatRewardHint","getLeft: " + Float.toString(getLeft()));
        Log.e("FloatRewardHint","getTop: " + Float.toString(getTop()));
        Log.e("FloatRewardHint","getRight: " + Float.toString(getRight()));
        Log.e("FloatRewardHint","getBottom: " + Float.toString(getBottom()));
        Log.e("FloatRewardHint","radius: " + Float.toString(radius));
        Log.e("FloatRewardHint","paint.getColor: " + Integer.toHexString(paint.getColor()));
        Log.e("FloatRewardHint","---------------");

        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This is half the difference between laid-out size and spec size. A 200 px wide view with
        // a 160 px spec width gives left 20, and equal sizes give 0.
        this.left = (int) ((getWidth() - width)/2.0f);
        this.top = (int) ((getHeight() - height) / 2.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the spec sizes before super sets the measured dimensions.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
