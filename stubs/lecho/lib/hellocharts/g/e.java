package lecho.lib.hellocharts.g;

/**
 * Chart stand-in: the line chart's renderer. s: setting new data fits the chart's maximum
 * viewport to it (cleared by the app, which sets the viewport itself).
 */
public class e {

    public boolean s = true;
}
