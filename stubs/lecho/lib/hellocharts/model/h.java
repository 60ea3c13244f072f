package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * Chart stand-in: column chart data; k is the part of each slot a column fills, o a value the app
 * records (its largest study duration) and the stand-in does not draw.
 */
public class h extends AbstractChartData {

    public final List<g> columns;
    public float o;
    public float k = 0.75f;

    public h(List<g> columns) {
        this.columns = columns;
    }
}
