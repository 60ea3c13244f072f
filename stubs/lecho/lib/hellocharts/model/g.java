package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * Chart stand-in: a column of subcolumn values; a shows value labels, b labels only a selected
 * column (nothing is selected in the stand-in), c stacks the subcolumns.
 */
public class g {

    public final List<p> values;
    public boolean a;
    public boolean b;
    public boolean c;

    public g(List<p> values) {
        this.values = values;
    }
}
