package com.github.jjobes.slidedatetimepicker;

import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * The date picker under its obfuscated name: a() shows it. Its builder a_2 takes the listener (a),
 * the initial date (b) and the bounds (c, d) as fields; a() builds the picker.
 */
public class b extends SlideDateTimePicker {

    public b(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void a() {
        show();
    }

    public static class a_2 {
        private final FragmentManager fragmentManager;
        public SlideDateTimeListener a;
        public Date b;
        public Date c;
        public Date d;

        public a_2(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public b a() {
            b picker = new b(fragmentManager);
            picker.listener = a;
            picker.initialDate = b;
            picker.minDate = c;
            picker.maxDate = d;
            return picker;
        }
    }
}
