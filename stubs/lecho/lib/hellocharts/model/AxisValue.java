package lecho.lib.hellocharts.model;

/** Chart stand-in: one labelled mark on an axis. */
public class AxisValue {

    public final float value;
    public final char[] label;

    public AxisValue(float value, char[] label) {
        this.value = value;
        this.label = label;
    }
}
