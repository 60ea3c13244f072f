package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/** The date picker's listener under its obfuscated name: told the picked date through a(Date). */
public abstract class a_2 extends SlideDateTimeListener {

    public abstract void a(Date date);

    @Override
    public void onDateTimeSet(Date date) {
        a(date);
    }
}
