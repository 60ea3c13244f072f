package lecho.lib.hellocharts.model;

import java.util.List;

/** Chart stand-in: line chart data. */
public class LineChartData extends AbstractChartData {

    public final List<Line> lines;

    public LineChartData(List<Line> lines) {
        this.lines = lines;
    }

    /** Sets the colour of the value labels. */
    public void a(int color) {
        valueLabelTextColor = color;
    }

    /** Called by the app; what it set is not known, so it does nothing. */
    public void l() {
    }

    /** Called by the app; what it set is not known, so it does nothing. */
    public void j() {
    }
}
