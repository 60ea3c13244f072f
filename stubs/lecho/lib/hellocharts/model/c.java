package lecho.lib.hellocharts.model;

/** Chart stand-in: AxisValue under the obfuscated name the column chart uses. */
public class c extends AxisValue {

    public c(float value, char[] label) {
        super(value, label);
    }
}
