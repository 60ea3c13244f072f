package lecho.lib.hellocharts.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart stand-in: an axis with its labelled values; e name (not drawn), g lines across the chart
 * at each value, i text colour, m a separation line along the chart, o a flag the app sets and the
 * stand-in does not use.
 */
public class Axis {

    public final List<AxisValue> values;
    public String e;
    public boolean g;
    public int i = Color.LTGRAY;
    public boolean m = true;
    public boolean o;

    public Axis(List<? extends AxisValue> values) {
        this.values = new ArrayList<>(values);
    }
}
