/*
 * Tests the study dashboard on the main screen against a stub cloud. Each test seeds study records
 * by lamp and date, logs in, and reads back the today and average figures, which badge is lit
 * green, the week's chart values, the online icon and the mode text. Chart values are read from
 * the charts' private data fields by reflection. swipeDown refreshes the dashboard the way a
 * finger would, because most checks after a change on the cloud need a reload. The tests cover
 * rotation, switching to a lamp with no records, the badge thresholds, the help dialog, and a lamp
 * that stops being shared.
 */
package com.alnotra.intellilamp.fragment;

import static com.alnotra.intellilamp.CloudTestSupport.PASSWORD;
import static com.alnotra.intellilamp.CloudTestSupport.PHONE;
import static com.alnotra.intellilamp.CloudTestSupport.login;
import static com.alnotra.intellilamp.CloudTestSupport.pickLamp;
import static com.alnotra.intellilamp.CloudTestSupport.settle;
import static com.alnotra.intellilamp.CloudTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.MainActivity;
import com.alnotra.intellilamp.model.SessionState;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.g;
import lecho.lib.hellocharts.model.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.cloud.CloudState;

/** J2: the dashboard of the current lamp's study data. */
@RunWith(RobolectricTestRunner.class)
public class LampDataFragmentTest {

    /**
     * Stub cloud, started fresh for each test.
     */
    CloudState cloud;
    /** 书房台灯 of stubs/accounts.json: the first account's, shared with the third. */
    CloudState.Lamp lamp;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
        lamp = cloud.lamps.values().iterator().next();
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    /**
     * Today's date shifted by the offset in days, in yyyy-MM-dd; for example day(-2) is the day
     * before yesterday.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Today's hours, minutes and rate, the average, and which badges are lit. */
    static String figures(MainActivity main) {
        String lit = "";
        int[] badges = {R.id.data_tvQualified, R.id.data_tvGood, R.id.data_tvExcellent};
        for (int i = 0; i < 3; i++) {
            // A badge counts as lit when its text colour equals greenTag; more than one name could
            // be appended if several matched.
            if (((TextView) main.findViewById(badges[i])).getCurrentTextColor()
                    == main.getResources().getColor(R.color.greenTag)) {
                lit += new String[] {" qualified", " good", " excellent"}[i];
            }
        }
        // For example "2:15 87.5 avg 74.8 good" for 135 minutes today.
        return text(main, R.id.data_tvDurationHour) + ":" + text(main, R.id.data_tvDurationMin) + " "
                + text(main, R.id.data_tvRateRatio) + " avg " + text(main, R.id.data_tvAverageRatio) + lit;
    }

    /** The durations the column chart and the rates the line chart hold for the 7 days, oldest first. */
    static String charts(MainActivity main) {
        // Runs posted work due within a second, so the charts hold their latest data before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Object> columns = new ArrayList<>(), points = new ArrayList<>();
        // Both charts keep their data in a private field named data, read here by reflection.
        for (g column : ((h) ReflectionHelpers.getField(main.findViewById(R.id.lamp_data_columnChartView), "data")).columns) {
            columns.add(column.values.get(0).a);
        }
        LineChartData line = ReflectionHelpers.getField(main.findViewById(R.id.lamp_data_lineChartView), "data");
        for (PointValue point : line.lines.get(0).values) {
            points.add(point.b);
        }
        return columns + " " + points;
    }

    static int onlineIcon(MainActivity main) {
        // The resource id the drawable was made from, so it can be compared with R.drawable ids.
        return shadowOf(((ImageView) main.findViewById(R.id.navibar_ivOnline)).getDrawable()).getCreatedFromResId();
    }

    /** Drags the dashboard down as a finger would, then waits for the refresh. */
    static void swipeDown(MainActivity main) {
        // The same 400 px drag as a finger pull, made on the swipe layout.
        View swipe = main.findViewById(R.id.swipeRefresh);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
        // The spinner calls back when its view animation ends, which only drawing a frame reports;
        // Robolectric draws none, so report it as the last frame would.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
        // Lets the refresh's requests come back and the dashboard redraw before the caller checks.
        settle();
    }

    @Test
    public void studyRecordsShowTodayTheBadgeAndTheWeekCharts() {
        // Records for today and two days ago, and one from eight days ago, which falls outside the
        // seven-day window.
        cloud.addStudy(lamp, day(0), 135, 87.5f);
        cloud.addStudy(lamp, day(-2), 40, 62);
        cloud.addStudy(lamp, day(-8), 300, 99);
        MainActivity main = login(PHONE, PASSWORD);

        // 135 minutes is 2:15; the average takes only the two days inside the week, (87.5 + 62) /
        // 2 = 74.75, shown as 74.8.
        assertEquals("2:15 87.5 avg 74.8 good", figures(main));
        // Seven slots, oldest first: slot 4 is two days ago and slot 6 is today, and the record
        // from eight days ago appears nowhere.
        assertEquals("[0.0, 0.0, 0.0, 0.0, 40.0, 0.0, 135.0] [0.0, 0.0, 0.0, 0.0, 62.0, 0.0, 87.5]", charts(main));
        assertEquals(R.drawable.icon_online, onlineIcon(main));
        assertEquals(main.getString(R.string.mode_model1), text(main, R.id.data_tvMode));
        assertEquals(View.VISIBLE, main.findViewById(R.id.data_tvMode).getVisibility());
    }

    @Test
    public void aMainScreenMadeAgainAfterRotationKeepsOneDashboardWithOneChartOfEachKind() {
        MainActivity main = login(PHONE, PASSWORD);
        // Recreating the activity stands in for a rotation, so fragments are restored from saved
        // state.
        main.recreate();
        settle();
        // The old activity reference is stale after recreate, so the new one is taken from the
        // data fragment.
        main = (MainActivity) MainActivity.getDataFragment().getActivity();
        int dashboards = 0;
        for (Fragment data : main.getSupportFragmentManager().getFragments()) {
            if (data instanceof LampDataFragment) {
                dashboards++;
                // Each dashboard must hold exactly two child fragments, one chart of each kind.
                assertEquals(2, data.getChildFragmentManager().getFragments().size());
            }
        }
        // Restored state must not leave a second dashboard beside the new one.
        assertEquals(1, dashboards);
    }

    @Test
    public void aLampWithoutRecordsShowsTheClearedState() {
        // The newest lamp comes first in the list and is current after login.
        cloud.addStudy(cloud.addLamp(lamp.owner, "卧室台灯"), day(0), 65, 95);
        // 65 minutes at 95 shows as 1:05 with the excellent badge.
        MainActivity main = login(PHONE, PASSWORD);
        assertEquals("1:05 95.0 avg 95.0 excellent", figures(main));

        pickLamp(main, "书房台灯");

        // The lamp with no records shows zeros, with nothing left over from the lamp shown before.
        assertEquals("0:00 0.0 avg 0.0", figures(main));
        assertEquals("[0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0] [0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", charts(main));
    }

    @Test
    public void swipingDownReloadsTheStudyDataOnlineStateAndMode() {
        MainActivity main = login(PHONE, PASSWORD);
        assertEquals("0:00 0.0 avg 0.0", figures(main));
        // These changes come after login, so only a refresh can show them.
        cloud.addStudy(lamp, day(0), 30, 70);
        lamp.online = false;
        lamp.pattern = 1;

        swipeDown(main);

        // 30 minutes at 70 shows as 0:30 with the qualified badge.
        assertEquals("0:30 70.0 avg 70.0 qualified", figures(main));
        assertEquals(R.drawable.icon_offline, onlineIcon(main));
        // Pattern 1 on the cloud shows the second mode text.
        assertEquals(main.getString(R.string.mode_model2), text(main, R.id.data_tvMode));
        // The spinner has stopped, so the forced animation end let the refresh finish.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeRefresh)).isRefreshing());
    }

    @Test
    public void badgeLevelsChangeAtSixtyEightyAndNinety() {
        MainActivity main = login(PHONE, PASSWORD);
        // The boundaries: below 60 lights nothing, 60 to 79.9 qualified, 80 to 89.9 good, 90 and
        // above excellent; a rate of 100 is expected as "100", while the average keeps one
        // decimal.
        String[] expected = {"95.0 avg 95.0 excellent", "59.9 avg 59.9", "60.0 avg 60.0 qualified",
                "79.9 avg 79.9 qualified", "80.0 avg 80.0 good", "89.9 avg 89.9 good", "90.0 avg 90.0 excellent",
                "100 avg 100.0 excellent"};
        float[] rates = {95, 59.9f, 60, 79.9f, 80, 89.9f, 90, 100};
        for (int i = 0; i < rates.length; i++) {
            // Each round seeds today's record with the next rate, and a swipe reloads it.
            cloud.addStudy(lamp, day(0), 45, rates[i]);
            swipeDown(main);
            assertEquals("0:45 " + expected[i], figures(main));
        }
    }

    @Test
    public void theQuestionMarkOpensTheFocusRateHelpWhichItsButtonCloses() {
        MainActivity main = login(PHONE, PASSWORD);
        main.findViewById(R.id.data_ivRateFAQ).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The dialog's own confirm button closes it.
        dialog.findViewById(R.id.dialogConfirm).performClick();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void status3DropsTheLampNoLongerSharedAndReloadsTheList() {
        CloudState.Account guest = cloud.accounts.get("13800000003");
        // A second lamp owned by another account and shared with the guest, so the guest sees two
        // lamps.
        CloudState.Lamp other = cloud.addLamp(cloud.accounts.get("13800000002"), "客厅台灯");
        cloud.share(other, guest, "家人");
        cloud.addStudy(other, day(0), 50, 80);
        MainActivity main = login("13800000003", "guest000");
        // After login the guest's current lamp is the newer, shared-in one.
        assertEquals(other.id, SessionState.connRecordId);
        assertEquals("0:50 80.0 avg 80.0 good", figures(main));
        // Removing the share on the cloud only; the app still shows the lamp until it refreshes.
        cloud.shares.removeIf(share -> share.lamp == other);

        // The refresh reply for the lamp that is no longer shared makes the app drop it and load
        // the lamp list again.
        swipeDown(main);

        assertEquals("台灯已经被取消分享", toast());
        // The guest falls back to the first lamp, which has no records, so the figures are
        // cleared.
        assertEquals(lamp.id, SessionState.connRecordId);
        assertEquals("书房台灯", text(main, R.id.navibar_tvDeviceName));
        assertEquals("0:00 0.0 avg 0.0", figures(main));
    }
}
