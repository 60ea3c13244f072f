package lecho.lib.hellocharts.h;

import lecho.lib.hellocharts.util.ChartUtils;

/** Chart stand-in: ChartUtils under the obfuscated name the column chart uses. */
public class b extends ChartUtils {
}
