/*
 * Draws a seven-column chart of the last seven days' durations, with today in the last column,
 * from records taken from the data fragment that MainActivity exposes. onCreateView and
 * refreshData both fetch the records and the showDifference flag and then call renderChart.
 * renderChart builds the columns, sizes the vertical range from the largest duration and puts
 * weekday labels on the horizontal axis. getWeekdayLabel turns a date string plus a day offset
 * into the Chinese weekday name.
 */
package com.alnotra.intellilamp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.MainActivity;
import com.alnotra.intellilamp.model.results;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.g.d;
import lecho.lib.hellocharts.h.b;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.model.c;
import lecho.lib.hellocharts.model.g;
import lecho.lib.hellocharts.model.h;
import lecho.lib.hellocharts.model.p;
import lecho.lib.hellocharts.view.ColumnChartView;

public class ColumnChartFragment extends Fragment {

    private final String TAG = "ColumnChartFragment";
    /**
     * Null until a data fragment supplies it; null and empty both render seven zero columns.
     */
    private List<results> records = null;
    /**
     * Copied from the data fragment's needsReload; it chooses how each matching column value is
     * built.
     */
    private boolean showDifference = false;
    private h chartData;
    private ColumnChartView chartView;
    private boolean showAxes = true;
    private boolean showAxisNames = false;// change axis names
    private boolean showLabels = true;// show labels
    private boolean stacked = false;// stacked column
    private int selectedIndex = 0;


    // 根据日期获取星期几
    private static String getWeekdayLabel(String strdate, int offset) {
        // Parses strdate, shifts it by offset days and appends the name of the resulting weekday;
        // exactly one of the seven checks matches, so the result is one name. With offset -6 and a
        // Monday date it returns the Tuesday name. If parsing fails the offset is skipped too, so
        // the label is the current weekday.
        String weekday = "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(fmt.parse(strdate));
            cal.add(Calendar.DATE, offset);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 1 = Sunday, 2 = Monday, etc.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekday = weekday + "周日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            weekday = weekday + "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            weekday = weekday + "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            weekday = weekday + "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            weekday = weekday + "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            weekday = weekday + "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekday = weekday + "周六";
        }
        return weekday;
    }

    private void renderChart() {

        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        String curDate = sDateFormat.format(new Date()); // 当前日期
        // records comes newest first, as the server lists it, so walking it from its last entry
        // backwards meets the oldest day first, as the columns do; at most one entry per day.
        int length = records != null ? records.size() : 0;
        // Starts at the oldest record and only moves toward newer ones as columns match.
        int recordIndex = length - 1;



        // Seven columns of one value each; column i stands for the day i - 6 days from today.
        int numColumns = 7;
        int numSubcolumns = 1;
        List<g> columns = new ArrayList<g>();
        List<p> values;

        int columnColor = b.d;
        // The vertical range never goes below 40, even when every duration is smaller.
        float maxY = 40.0f;
        // Stays 0 unless some day's rounded duration rises above 40.
        float selectedDuration = 0.0f;

        for (int i = 0; i < numColumns; ++i) {

            // build subcolumns
            values = new ArrayList<p>();

            // Only column 6, today's, reaches here, so only it gets the second colour.
            if(i == numColumns - 1) {
                //最后一列使用另一种颜色
                columnColor = b.c;
            }

            for (int j = 0; j < numSubcolumns; ++j) {
                float duration = 0.0f;
                p value;
                // With no records every column gets a zero value and no date work is done.
                if (length != 0) {
                    Calendar cal = Calendar.getInstance();
                    try {
                        // Reparsing the formatted date drops the time of day, so each column date
                        // is a whole day.
                        cal.setTime(sDateFormat.parse(curDate));
                        // For i = 0 the offset is -6, six days ago; for i = 6 it is 0, today.
                        cal.add(Calendar.DATE, i - (numColumns - 1));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String dateStr = sDateFormat.format(cal.getTime());

                    if (recordIndex >= 0) {

                        // A record is consumed only when its date matches this column. A date
                        // missing from the records leaves its column at zero, and a record older
                        // than six days ago blocks every newer record from being shown.
                        if (dateStr.equals(records.get(recordIndex).getLearndate())) {
                            duration = records.get(recordIndex).getDuration();

                            if(showDifference) {
                                value = new p(0f, columnColor);
                                value.a(value.a);
                                value.c = (duration - value.b_3);
                            } else {
                                value = new p(duration, columnColor);
                            }

                            //得到最大的纵轴Y
                            int duration_step = 20;
                            // Rounds the duration up to a multiple of 20: 45 gives 2 with
                            // remainder 5, so 3 and then 60; 40 gives exactly 40, which does not
                            // beat the floor of 40.
                            int maxY_candidate = (int)duration / duration_step;
                            if((duration % duration_step) != 0) {
                                maxY_candidate += 1;
                            }
                            maxY_candidate *= duration_step;

                            // Only a strictly larger value counts, so with 45 on an earlier day
                            // and 50 later, both round to 60 and selectedDuration stays 45.
                            if(maxY_candidate > maxY) {
                                maxY = maxY_candidate;
                                selectedDuration = duration;
                            }

                            // Moves to the next newer record, which the next column's date can
                            // then match.
                            recordIndex--;
                        } else {
                            value = new p(0.0f, columnColor);
                        }

                    } else {
                        value = new p(0.0f, columnColor);
                    }
                } else {
                    value = new p(0.0f, columnColor);
                }
                values.add(value);
            }

            g column = new g(values);
            column.a = showLabels;
            column.c = false;
            column.b = false;
            column.c = stacked;
            if (column.c) {
                column.a = false;
            }
            columns.add(column);
        }

        chartData = new h(columns);
        // Passes on the duration that last raised maxY, or 0.
        chartData.o = (selectedDuration);

        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        viewport.d = 0.0f; //纵轴显示范围
        viewport.b = maxY;
        viewport.a = -0.35f;
        viewport.c = 6.35f;

        // The same bounds become both the maximum and the current view; zoom is turned off in
        // onCreateView, so they stay as set.
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);

        if (showAxes) {
            // The vertical axis gets two labels, at half and full height: a maxY of 60 gives 30
            // and 60, and the floor of 40 gives 20 and 40.
            int maxDelta = ((int) maxY) / 2;
            List<c> axisValues = new ArrayList<c>();
            // Labels use the same offsets as the columns, so label i names column i's weekday.
            for (int i = 0; i < numColumns; i++) {
                axisValues.add(new c(i, getWeekdayLabel(
                        curDate, i - (numColumns - 1)).toCharArray()));
            }
            lecho.lib.hellocharts.model.b axis = new lecho.lib.hellocharts.model.b(axisValues);
            axis.i = b.d;
            List<c> axis1Values = new ArrayList<c>();
            axis1Values.add(new c(maxDelta, Integer
                    .toString(maxDelta).toCharArray()));
            axis1Values.add(new c((int) maxY, Integer
                    .toString((int) maxY).toCharArray()));

            lecho.lib.hellocharts.model.b axisY = new lecho.lib.hellocharts.model.b(axis1Values);
            axisY.g = (true);
            axisY.m = (false);
            axisY.o = (true);
            axisY.i = b.d;



            if (showAxisNames) {
                axis.e = "Axis X";
                axisY.e = "Axis Y";
            }
            chartData.a(axis);
            chartData.b(axisY);
        } else {
            // With showAxes false, any earlier axes are cleared.
            chartData.a(null);
            chartData.b(null);
        }

        chartData.k = 0.5f;

        if (showDifference) {
            chartView.setColumnChartData(chartData);
            chartView.a();
        } else {
            chartView.setColumnChartData(chartData);
        }
    }

    /**
     * Refetches the records and flag and redraws; renderChart reads chartView, so this needs
     * onCreateView to have run. A failure while fetching is printed, and the chart is redrawn from
     * the records held before.
     */
    public final void refreshData(){
        try {
            getActivity();
            LampDataFragment dataFragment = MainActivity.getDataFragment();
            if (dataFragment != null) {
                records = dataFragment.getStudyData();
                showDifference = dataFragment.needsReload;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        renderChart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lamp_column_chart,
                container, false);
        chartView = (ColumnChartView) root
                .findViewById(R.id.lamp_data_columnChartView);


        // With zoom off, the viewport set in renderChart is what the user sees.
        chartView.setZoomEnabled(false);
        d renderer = (d) chartView.getChartRenderer();
        renderer.s = false;
        try {
            getActivity();
            // Same fetch as in refreshData, done before the first render so the chart starts with
            // data when the data fragment exists.
            LampDataFragment dataFragment = MainActivity.getDataFragment();
            if (dataFragment != null) {
                records = dataFragment.getStudyData();
                showDifference = dataFragment.needsReload;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        renderChart();

        return root;
    }



}
