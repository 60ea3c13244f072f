package lecho.lib.hellocharts.util;

import android.graphics.Color;

/** Chart stand-in: colours; c and d the two the app uses, l the palette, a() darkens a colour. */
public class ChartUtils {

    public static final int c = 0xFF33B5E5;
    public static final int d = 0xFF99CC00;
    public static final int[] l = {c, 0xFFAA66CC, d, 0xFFFFBB33, 0xFFFF4444};

    public static int a(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(hsv[1] * 1.1f, 1f);
        hsv[2] = hsv[2] * 0.9f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
