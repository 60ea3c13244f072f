package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the slide date-time picker: show() opens the framework's date dialog, on the
 * initial date and bounded by the min and max dates, and hands the picked date to the listener.
 * It picks dates only; the time of day is kept from the initial date.
 */
public class SlideDateTimePicker {

    private static final String TAG = "SlideDateTimePicker";

    private final FragmentManager fragmentManager;
    SlideDateTimeListener listener;
    Date initialDate;
    Date minDate;
    Date maxDate;

    public SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setInitialDate(Date initialDate) {
        this.initialDate = initialDate;
    }

    public void show() {
        PickerDialog dialog = new PickerDialog();
        dialog.picker = this;
        dialog.show(fragmentManager, TAG);
    }

    /** Hosts the date dialog; it is retained so that the picker survives a configuration change. */
    public static class PickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        SlideDateTimePicker picker;
        private final Calendar calendar = Calendar.getInstance();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            setRetainInstance(true);
            if (picker.initialDate != null) {
                calendar.setTime(picker.initialDate);
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (picker.minDate != null) {
                dialog.getDatePicker().setMinDate(picker.minDate.getTime());
            }
            if (picker.maxDate != null) {
                dialog.getDatePicker().setMaxDate(picker.maxDate.getTime());
            }
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Only the date is set here, so the time of day stays that of the initial date, or the
            // current time if none was given; the library's picker also lets the user pick the
            // time.
            calendar.set(year, month, dayOfMonth);
            if (picker.listener != null) {
                picker.listener.onDateTimeSet(calendar.getTime());
            }
        }
    }

    public static class Builder {
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            picker.maxDate = maxDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }
}
