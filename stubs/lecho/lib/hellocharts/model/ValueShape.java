package lecho.lib.hellocharts.model;

/** Chart stand-in: the shape of a line's points. */
public enum ValueShape {
    /**
     * Only CIRCLE exists here; hellocharts also offers SQUARE and DIAMOND.
     */
    CIRCLE
}
