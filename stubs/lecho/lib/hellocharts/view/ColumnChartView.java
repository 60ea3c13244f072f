/*
 * Column chart drawing: column i sits at x = i, its subcolumns share width k side by side or are
 * stacked, and when stacked the viewport is fitted to the running sums.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import lecho.lib.hellocharts.g.d;
import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.model.g;
import lecho.lib.hellocharts.model.h;
import lecho.lib.hellocharts.model.p;

/**
 * Chart stand-in: a column chart. Column i stands at x = i; its subcolumns share the part k of
 * the slot side by side, or are stacked.
 */
public class ColumnChartView extends AbstractChartView {

    private final d renderer = new d();
    private final RectF bar = new RectF();
    private h data;

    public ColumnChartView(Context context) {
        this(context, null);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public d getChartRenderer() {
        return renderer;
    }

    public void setColumnChartData(h data) {
        this.data = data;
        onDataChanged(renderer.s);
    }

    @Override
    protected AbstractChartData data() {
        return data;
    }

    @Override
    protected void calculateMaxViewport(Viewport v) {
        v.a = -0.5f;
        v.c = data.columns.size() - 0.5f;
        v.b = v.d = 0;
        for (g column : data.columns) {
            float sum = 0;
            for (p value : column.values) {
                sum += value.a;
                v.b = Math.max(v.b, column.c ? sum : value.a);
                v.d = Math.min(v.d, column.c ? sum : value.a);
            }
        }
    }

    @Override
    protected void animateData(float fraction) {
        for (g column : data.columns) {
            for (p value : column.values) {
                if (fraction >= 1) {
                    value.a(value.b_3 + value.c);
                } else {
                    value.a = value.b_3 + value.c * fraction;
                }
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.columns.size(); i++) {
            g column = data.columns.get(i);
            float left = i - data.k / 2;
            float width = column.c ? data.k : data.k / Math.max(column.values.size(), 1);
            float base = 0;
            for (p value : column.values) {
                bar.set(x(left), y(Math.max(base, base + value.a)), x(left + width), y(Math.min(base, base + value.a)));
                paint.setColor(value.color);
                canvas.drawRect(bar, paint);
                if (column.a) {
                    paint.setColor(data.valueLabelTextColor);
                    canvas.drawText(label(value.a), bar.centerX(), bar.top - 4 * density, paint);
                }
                if (column.c) {
                    base += value.a;
                } else {
                    left += width;
                }
            }
        }
    }
}
