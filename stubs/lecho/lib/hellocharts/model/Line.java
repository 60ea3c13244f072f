package lecho.lib.hellocharts.model;

import java.util.List;

import lecho.lib.hellocharts.util.ChartUtils;

/**
 * Chart stand-in: a line through its points. a colour, c point colour (0 takes a), d darkened
 * colour (for a selection, which the stand-in has none of), e fill alpha, f stroke width in dp,
 * g point radius in dp, h draws the line, i the points, j cubic curves, k square steps, n fills
 * below, o point shape, r the largest value (recorded by the app, not drawn).
 */
public class Line {

    public final List<PointValue> values;
    public int a = ChartUtils.l[0];
    public int c;
    public int d = ChartUtils.a(a);
    public int e = 64;
    public int f = 3;
    public int g = 6;
    public boolean h = true;
    public boolean i = true;
    public boolean j;
    public boolean k;
    public boolean n;
    public ValueShape o = ValueShape.CIRCLE;
    public float r;
    public boolean hasLabels;

    public Line(List<PointValue> values) {
        this.values = values;
    }

    /** Shows or hides the value labels. */
    public void a(boolean hasLabels) {
        this.hasLabels = hasLabels;
    }
}
