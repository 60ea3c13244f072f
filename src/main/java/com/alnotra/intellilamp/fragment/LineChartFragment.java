/*
 * Draws a single line of daily rates over the last dayCount days inside a hellocharts
 * LineChartView, with today at the right end. Study records come from the data fragment held by
 * MainActivity, both when the view is created and whenever reloadData is called. Each of these
 * paths stores them in records, copies the data fragment's needsReload into animated, and then
 * runs refreshChart. refreshChart turns records into one point per day, using zero where no record
 * matches, builds weekday labels for the x axis and fixed 50% and 100% labels for the y axis, and
 * hands the result to the view. onCreateView then replaces the view's viewport with fixed bounds.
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

import lecho.lib.hellocharts.g.e;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

public class LineChartFragment extends Fragment {

    private final String TAG = "LineChart";
    // 默认一条折现
    private int lineCount = 1;
    // 数据条目
    private int rowCount = 1;
    // 默认学习7天
    private int dayCount = 7;
    // 正确率
    float[][] rates = new float[rowCount][dayCount];
    // 学习数据
    private List<results> records = null;
    // 控制初始加载时动画
    private boolean animated = false;

    private LineChartData chartData;
    private LineChartView chartView;
    /**
     * Fixed display switches read only by refreshChart; with these values the chart has axes,
     * points and curved lines, and no labels, fill or colour cycling.
     */
    private boolean showAxes = true, showAxisNames = false, showPoints = true, showLines = true,
            useColorCycle = false, filled = false, cubicLines = true, showLabels = false, squareLines = false;
    private ValueShape pointShape = ValueShape.CIRCLE;

    // build下标的周几
    private static String DayLabel(String dateStr, int day) {
        // Returns the Chinese weekday name for the date that is day days after dateStr, which must
        // be in yyyy-MM-dd form. refreshChart passes j - (dayCount - 1), so with dayCount 7, index
        // 0 is six days before today and index 6 is today. Only one DAY_OF_WEEK branch can match,
        // so dayStr is still empty when it is appended to and the result is a single name.
        String dayStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateStr));
            calendar.add(Calendar.DATE, day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dayStr += dayStr + "周日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            dayStr += dayStr + "周一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            dayStr += dayStr + "周二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            dayStr += dayStr + "周三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            dayStr += dayStr + "周四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            dayStr += dayStr + "周五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            dayStr += dayStr + "周六";
        }

        return dayStr;
    }

    /**
     * Rebuilds the chart data from records and hands it to chartView. Records are read from the
     * last entry backwards and matched against dates from dayCount - 1 days ago up to today, so
     * they must be newest first, as the server lists them, with at most one entry per day.
     */
    private void refreshChart() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // nowDate anchors both the per-day record lookup and the x-axis labels, so both use the
        // same today even if the work runs past midnight.
        String nowDate = sdf.format(new Date());
        int len = 0;
        int i = 0;
        if (records != null) {
            len = records.size();
            // i points at the oldest record and moves down only when a record's date is matched.
            i = len - 1;
        }

        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        // 正确率最大值
        float maxRate = 0f;
        for (int j = 0; j < lineCount; j++) {
            for (int k = 0; k < dayCount; k++) {
                // With no records (null or an empty list), every day gets a zero point and date
                // matching is skipped.
                if (len == 0) {
                    PointValue value = new PointValue(k, 0);
                    values.add(value);
                } else {
                    // k下标 对应天的数据
                    Calendar calendar = Calendar.getInstance();
                    try {
                        calendar.setTime(sdf.parse(nowDate));
                        // k - (dayCount - 1) runs from -6 to 0 when dayCount is 7, so points go
                        // from the oldest day on the left to today on the right.
                        calendar.add(Calendar.DATE, k - (dayCount - 1));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String kDate = sdf.format(calendar.getTime());

                    if (i >= 0) {
                        // Example with records newest first as [today, two days ago]: i starts at
                        // 1. At k = 4 the date is two days ago, which matches, so its rate is
                        // stored and i drops to 0. k = 5 does not match today's record and gets
                        // zero. k = 6 matches today and i becomes -1.
                        if (kDate.equals(records.get(i).getLearndate())) {
                            rates[j][k] = records.get(i).getRate();
                            PointValue value = null;
                            // When animated, the point is created at height 0 and its remaining
                            // fields are filled from k and the rate; otherwise it is placed at the
                            // rate at once.
                            if (animated) {
                                value = new PointValue(k, 0);
                                value.a(value.a, value.b);
                                value.e = k - value.c;
                                value.f = rates[j][k] - value.d;
                            } else {
                                value = new PointValue(k, rates[j][k]);
                            }

                            values.add(value);
                            // 获取最大值
                            if (rates[j][k] > maxRate) {
                                maxRate = rates[j][k];
                            }
                            i--;
                        } else {
                            PointValue value = new PointValue(k, 0);
                            values.add(value);
                        }
                    } else {
                        // Every record has been used, so the remaining days are plotted as zero.
                        PointValue value = new PointValue(k, 0);
                        values.add(value);
                    }
                }
            }

            Line line = new Line(values);
            line.o = pointShape;
            line.a(showLabels);
            line.n = filled;
            line.j = cubicLines;
            if (cubicLines) {
                line.k = false;
            }
            line.k = squareLines;
            if (squareLines) {
                line.j = false;
            }
            line.i = showPoints;
            line.h = showLines;
            // 传递正确率最大值
            line.r = maxRate;
            line.f = 3;
            line.g = 1;
            line.e = 1;

            if (useColorCycle) {
                // With one line, j is 0, so the colour comes from index 1 of ChartUtils.l; the
                // modulo keeps the index in range if there are more lines. A zero entry falls back
                // to line.a before line.d is set.
                int color = ChartUtils.l[(j + 1) % ChartUtils.l.length];
                line.c = color;
                if (color == 0) {
                    color = line.a;
                }
                line.d = ChartUtils.a(color);
            }
            lines.add(line);
        }

        chartData = new LineChartData(lines);
        chartData.a(ChartUtils.d);
        chartData.l();
        chartData.j();


        if (showAxes) {
            // 获取坐标最大值
            int max = Math.round(maxRate);
            List<AxisValue> axisValues = new ArrayList<>();
            // X轴坐标
            for (int j = 0; j < dayCount; j++) {
                // Labels use the same offset as the point lookup, so label j names the weekday of
                // point j.
                AxisValue axisValue = new AxisValue(j, DayLabel(nowDate, j - (dayCount - 1)).toCharArray());
                axisValues.add(axisValue);
            }
            Axis axisX = new Axis(axisValues);
            axisX.i = ChartUtils.d;

            // Y轴坐标
            axisValues = new ArrayList<>();
            // Only two y values get labels, 50 and 100, shown with a percent sign; rates are
            // plotted as given, so a rate of 50 sits at the 50% mark.
            String str = Integer.toString(50);
            str = str + "%";
            AxisValue axisValue = new AxisValue(50, str.toCharArray());
            axisValues.add(axisValue);

            str = Integer.toString(100);
            str = str + "%";
            axisValue = new AxisValue(100, str.toCharArray());
            axisValues.add(axisValue);

            Axis axisY = new Axis(axisValues);
            axisY.g = true;
            axisY.m = false;
            axisY.i = ChartUtils.d;

            if (showAxisNames) {
                axisX.e = "Axis X";
                axisY.e = "Axis Y";
            }

            chartData.a(axisX);
            chartData.b(axisY);
        } else {
            // With axes turned off, both axes are cleared by passing null.
            chartData.a(null);
            chartData.b(null);
        }

        if (animated) {
            chartView.setLineChartData(chartData);
            // You have to specify data for the animation
            chartView.a();
        } else
            chartView.setLineChartData(chartData);
    }

    /**
     * 重新加载数据
     */
    public final void reloadData() {
        // If fetching fails, or the data fragment is null, records and animated keep their
        // previous values and the chart is still redrawn from them.
        try {
            LampDataFragment dataFragment = MainActivity.getDataFragment();
            if (dataFragment != null) {
                records = dataFragment.getStudyData();
                animated = dataFragment.needsReload;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshChart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lamp_line_chart, container, false);

        this.chartView = (LineChartView) rootView.findViewById(R.id.lamp_data_lineChartView);
        this.chartView.setZoomEnabled(false);
        ((e) this.chartView.getChartRenderer()).s = false;

        try {
            LampDataFragment dataFragment = MainActivity.getDataFragment();
            if (dataFragment != null) {
                records = dataFragment.getStudyData();
                animated = dataFragment.needsReload;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshChart();

        // 设定Viewport（容器大小）
        this.chartView.setViewportCalculationEnabled(false);
        // refreshChart has already given the view its data, so the copy starts from the view's
        // current maximum viewport; its bounds are then overwritten and it is set as both the
        // maximum and the current viewport.
        Viewport viewport = new Viewport(this.chartView.getMaximumViewport());
        viewport.d = 0f;
        viewport.b = 100f;
        viewport.a = -0.35f;
        // With dayCount 7 this is 6.35, mirroring the -0.35 set just above.
        viewport.c = (dayCount -  1) + 0.35f;
        this.chartView.setMaximumViewport(viewport);
        this.chartView.setCurrentViewport(viewport);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Repeats the call made after setLineChartData in the animated case, each time this
            // page becomes visible to the user.
            this.chartView.a();
        }
    }
}
