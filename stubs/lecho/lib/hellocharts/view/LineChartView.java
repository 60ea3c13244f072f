/*
 * Line chart drawing: each line is filled, stroked, dotted and labelled as its flags say, over a
 * viewport fitted to all of its points.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import lecho.lib.hellocharts.g.e;
import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

/** Chart stand-in: a line chart, each line straight, cubic or square through its points. */
public class LineChartView extends AbstractChartView {

    private final e renderer = new e();
    private final Path path = new Path();
    private LineChartData data;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public e getChartRenderer() {
        return renderer;
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        renderer.s = enabled;
    }

    public void setLineChartData(LineChartData data) {
        this.data = data;
        onDataChanged(renderer.s);
    }

    @Override
    protected AbstractChartData data() {
        return data;
    }

    @Override
    protected void calculateMaxViewport(Viewport v) {
        v.a = v.d = Float.MAX_VALUE;
        v.b = v.c = -Float.MAX_VALUE;
        for (Line line : data.lines) {
            for (PointValue point : line.values) {
                v.a = Math.min(v.a, point.a);
                v.c = Math.max(v.c, point.a);
                v.d = Math.min(v.d, point.b);
                v.b = Math.max(v.b, point.b);
            }
        }
        if (v.a > v.c) {
            v.a = v.b = v.c = v.d = 0;
        }
    }

    @Override
    protected void animateData(float fraction) {
        for (Line line : data.lines) {
            for (PointValue point : line.values) {
                if (fraction >= 1) {
                    point.a(point.c + point.e, point.d + point.f);
                } else {
                    point.a = point.c + point.e * fraction;
                    point.b = point.d + point.f * fraction;
                }
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (Line line : data.lines) {
            if (line.values.isEmpty()) {
                continue;
            }
            path.reset();
            float px = 0, py = 0;
            for (int n = 0; n < line.values.size(); n++) {
                float x = x(line.values.get(n).a), y = y(line.values.get(n).b);
                if (n == 0) {
                    path.moveTo(x, y);
                } else if (line.k) {
                    path.lineTo(x, py);
                    path.lineTo(x, y);
                } else if (line.j) {
                    // The control points sit at the horizontal middle of each segment, unlike the
                    // library's cubic lines, which also take the neighbouring points into account.
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                px = x;
                py = y;
            }
            paint.setColor(line.a);
            if (line.n) {
                Path area = new Path(path);
                // The fill runs down to the bottom of the content box, while the library fills
                // down to the data's base value, which is zero by default.
                area.lineTo(px, content.bottom);
                area.lineTo(x(line.values.get(0).a), content.bottom);
                area.close();
                paint.setAlpha(line.e);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(area, paint);
                paint.setColor(line.a);
            }
            if (line.h) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.f * density);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (PointValue point : line.values) {
                float x = x(point.a), y = y(point.b);
                if (line.i) {
                    paint.setColor(line.c != 0 ? line.c : line.a);
                    canvas.drawCircle(x, y, line.g * density, paint);
                }
                if (line.hasLabels) {
                    paint.setColor(data.valueLabelTextColor);
                    canvas.drawText(label(point.b), x, y - (line.g + 4) * density, paint);
                }
            }
        }
    }
}
