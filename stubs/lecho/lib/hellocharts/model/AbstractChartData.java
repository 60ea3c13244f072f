package lecho.lib.hellocharts.model;

import android.graphics.Color;

/** Chart stand-in: what column and line data share; a() sets the bottom axis, b() the left one. */
public abstract class AbstractChartData {

    public Axis axisXBottom;
    public Axis axisYLeft;
    public int valueLabelTextColor = Color.DKGRAY;

    public void a(Axis axis) {
        axisXBottom = axis;
    }

    public void b(Axis axis) {
        axisYLeft = axis;
    }
}
