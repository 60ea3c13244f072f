package lecho.lib.hellocharts.model;

/**
 * Chart stand-in: one (sub)column's value. a is the value shown, b_3 where an animation starts and
 * c how far it moves.
 */
public class p {

    public float a;
    public float b_3;
    public float c;
    public final int color;

    public p(float value, int color) {
        a(value);
        this.color = color;
    }

    /** Sets the value, with nothing left to animate. */
    public void a(float value) {
        a = value;
        b_3 = value;
        c = 0;
    }
}
