package lecho.lib.hellocharts.model;

import java.util.List;

/** Chart stand-in: Axis under the obfuscated name the column chart uses. */
public class b extends Axis {

    public b(List<? extends AxisValue> values) {
        super(values);
    }
}
