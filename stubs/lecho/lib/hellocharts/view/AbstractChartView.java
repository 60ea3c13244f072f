/*
 * Shared base of the column and line chart views: it maps values of the current viewport into the
 * content box, draws the left and bottom axes, and runs the data animation before the subclass
 * draws its data.
 */
package lecho.lib.hellocharts.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Chart stand-in: what the column and line chart views share. It maps values of the current
 * viewport into the view, draws the left and bottom axes, and animates data from where its values
 * start to where they end (a()). There is no touch zoom or scroll.
 */
public abstract class AbstractChartView extends View {

    private final Viewport maximumViewport = new Viewport();
    private final Viewport currentViewport = new Viewport();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected final float density;
    private ValueAnimator animator;

    public AbstractChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    protected abstract AbstractChartData data();

    /** Fits the viewport to the data's values. */
    protected abstract void calculateMaxViewport(Viewport viewport);

    /** Moves the values part of the way; at 1 they reach their ends and the animation is done. */
    protected abstract void animateData(float fraction);

    protected abstract void drawData(Canvas canvas);

    /** The stand-in has no zoom, so there is nothing to turn off. */
    public void setZoomEnabled(boolean enabled) {
    }

    public Viewport getMaximumViewport() {
        return maximumViewport;
    }

    public void setMaximumViewport(Viewport viewport) {
        maximumViewport.set(viewport);
    }

    /**
     * The viewport is stored exactly as given, while the library clamps the current viewport to
     * the maximum viewport.
     */
    public void setCurrentViewport(Viewport viewport) {
        currentViewport.set(viewport);
        invalidate();
    }

    /** Starts the data animation. */
    public void a() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animateData(animation.getAnimatedFraction());
                invalidate();
            }
        });
        animator.start();
    }

    protected void onDataChanged(boolean calculateViewport) {
        if (animator != null) {
            animator.cancel();
        }
        if (calculateViewport) {
            calculateMaxViewport(maximumViewport);
            currentViewport.set(maximumViewport);
        }
        invalidate();
    }

    protected float x(float value) {
        float span = currentViewport.c - currentViewport.a;
        return content.left + (span == 0 ? 0.5f : (value - currentViewport.a) / span) * content.width();
    }

    protected float y(float value) {
        float span = currentViewport.b - currentViewport.d;
        return content.bottom - (span == 0 ? 0f : (value - currentViewport.d) / span) * content.height();
    }

    protected static String label(float value) {
        return value == (int) value ? Integer.toString((int) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AbstractChartData data = data();
        if (data == null) {
            return;
        }
        Axis axisX = data.axisXBottom;
        Axis axisY = data.axisYLeft;
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        float labelWidth = 0;
        if (axisY != null) {
            for (AxisValue v : axisY.values) {
                labelWidth = Math.max(labelWidth, paint.measureText(v.label, 0, v.label.length) + 4 * density);
            }
        }
        content.set(getPaddingLeft() + labelWidth, getPaddingTop() + textSize,
                getWidth() - getPaddingRight() - textSize, getHeight() - getPaddingBottom() - (axisX != null ? textSize * 1.5f : 0));
        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.FILL);
        if (axisY != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (AxisValue v : axisY.values) {
                float y = y(v.value);
                paint.setColor(axisY.i);
                canvas.drawText(v.label, 0, v.label.length, content.left - 4 * density, y + textSize / 3, paint);
                if (axisY.g) {
                    paint.setAlpha(0x60);
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
            if (axisY.m) {
                paint.setColor(axisY.i);
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            }
        }
        if (axisX != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (AxisValue v : axisX.values) {
                float x = x(v.value);
                paint.setColor(axisX.i);
                canvas.drawText(v.label, 0, v.label.length, x, content.bottom + textSize * 1.3f, paint);
                if (axisX.g) {
                    paint.setAlpha(0x60);
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
            }
            if (axisX.m) {
                paint.setColor(axisX.i);
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        drawData(canvas);
    }
}
