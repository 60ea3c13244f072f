package lecho.lib.hellocharts.model;

/** Chart stand-in: the part of the value space a chart shows; a left, b top, c right, d bottom. */
public class Viewport {

    public float a;
    public float b;
    public float c;
    public float d;

    public Viewport() {
    }

    public Viewport(Viewport v) {
        set(v);
    }

    public void set(Viewport v) {
        a = v.a;
        b = v.b;
        c = v.c;
        d = v.d;
    }
}
