package lecho.lib.hellocharts.model;

/**
 * Chart stand-in: a point of a line; a, b where it is shown, c, d where an animation starts and
 * e, f how far it moves.
 */
public class PointValue {

    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;

    public PointValue(float x, float y) {
        a(x, y);
    }

    /** Sets the point, with nothing left to animate. */
    public void a(float x, float y) {
        a = c = x;
        b = d = y;
        e = f = 0;
    }
}
