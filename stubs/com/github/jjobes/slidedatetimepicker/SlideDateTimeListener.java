package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/** Stand-in for the date picker's listener: told the date the user picked. */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);
}
