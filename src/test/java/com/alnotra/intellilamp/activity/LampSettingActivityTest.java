/*
 * Checks the lamp settings screen against the test cloud. setUp logs in, taps the settings footbar
 * item and builds LampSettingActivity from the intent MainActivity started; tearDown destroys
 * whichever screen the controller holds last, then stops the cloud. One test makes every edit
 * (nickname, gender, birth date, weather switch, region) and checks both the cloud lamp's fields
 * and a freshly built screen. The others cover a cached weather switch that must not be written
 * back, a nickname refused after another login took the token, and unbinding, which is refused
 * while the lamp is offline.
 */
package com.alnotra.intellilamp.activity;

import static com.alnotra.intellilamp.CloudTestSupport.PASSWORD;
import static com.alnotra.intellilamp.CloudTestSupport.PHONE;
import static com.alnotra.intellilamp.CloudTestSupport.launch;
import static com.alnotra.intellilamp.CloudTestSupport.login;
import static com.alnotra.intellilamp.CloudTestSupport.nextStarted;
import static com.alnotra.intellilamp.CloudTestSupport.settle;
import static com.alnotra.intellilamp.CloudTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/** J9 lamp settings: edits, weather switch, unbind. */
@RunWith(RobolectricTestRunner.class)
public class LampSettingActivityTest {

    private CloudState cloud;
    /**
     * First lamp of the seeded cloud; its fields are where the edits made on screen are expected
     * to land.
     */
    private CloudState.Lamp lamp;
    /**
     * Kept as a controller so tests can pause, resume, destroy and rebuild the screen.
     */
    private ActivityController<LampSettingActivity> screen;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
        lamp = cloud.lamps.values().iterator().next();
        MainActivity main = login(PHONE, PASSWORD);
        main.findViewById(R.id.footbar_rlSetting).performClick();
        // Built from the intent MainActivity started, so the screen gets the extras the app passes
        // it.
        screen = Robolectric.buildActivity(LampSettingActivity.class, nextStarted(main)).setup();
        settle();
    }

    @After
    public void tearDown() {
        screen.destroy();
        CloudTestSupport.stop();
    }

    private String text(LampSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void pick(ListView list, int position) {
        // Clicks the rendered row at that position, passing the position as the id too; the row
        // has to be laid out already, otherwise getChildAt returns null.
        list.performItemClick(list.getChildAt(position), position, position);
        // Idling the main looper runs the work the click posted, so the list shows the next level
        // before the next pick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachEditReachesTheCloudAndShowsAfterReload() {
        LampSettingActivity setting = screen.get();
        assertEquals("书房台灯", text(setting, R.id.tvNickname));
        assertEquals("浙江 - 杭州 - 西湖区", text(setting, R.id.tvRegion));

        setting.findViewById(R.id.rlNickname).performClick();
        NicknameActivity nickname = launch(NicknameActivity.class, nextStarted(setting));
        ((TextView) nickname.findViewById(R.id.nickname_content)).setText("卧室台灯");
        nickname.findViewById(R.id.confirmChange).performClick();
        settle();
        setting.findViewById(R.id.rlGender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gender_girl).performClick();
        settle();
        setting.findViewById(R.id.rlBirth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 8 is September, giving the 2013-09-01 the cloud
        // is expected to receive.
        date.updateDate(2013, 8, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        setting.findViewById(R.id.sbWeather).performClick();
        settle();
        setting.findViewById(R.id.rlRegion).performClick();
        CitySelectActivity city = launch(CitySelectActivity.class, nextStarted(setting));
        ListView places = (ListView) city.findViewById(R.id.city_listview);
        // Three picks walk down province, city and district; with the seeded place list, positions
        // 4, 1, 0 end at code 440304.
        pick(places, 4);
        pick(places, 1);
        pick(places, 0);
        // Pausing and resuming brings the settings screen back after the city picker, as returning
        // to it would, before the cloud is read.
        screen.pause().resume();
        settle();

        assertEquals("卧室台灯", lamp.nickname);
        assertEquals("女", lamp.childSex);
        assertEquals("2013-09-01", lamp.childBirthDate);
        // A single tap on the switch turns it off, stored on the cloud as 0.
        assertEquals(0, lamp.weatherSwitch);
        assertEquals("440304", lamp.code);
        screen.destroy();
        // A new screen built with no intent has to show every edit, so the values cannot come from
        // the old screen's views.
        screen = Robolectric.buildActivity(LampSettingActivity.class).setup();
        settle();
        setting = screen.get();
        assertEquals("卧室台灯", text(setting, R.id.tvNickname));
        assertEquals("女", text(setting, R.id.tvGender));
        assertEquals("2013-09-01", text(setting, R.id.tvBirth));
        assertEquals("广东 - 深圳 - 福田区", text(setting, R.id.tvRegion));
        assertFalse(((com.suke.widget.SwitchButton) setting.findViewById(R.id.sbWeather)).isChecked());
    }

    @Test
    public void aCachedWeatherSwitchIsNotPostedBackOverTheCloudsValue() {
        screen.destroy();
        // Set to 0 while no screen is open; the rebuilt screen may hold a different cached value
        // but must not post it, so the cloud still reads 0.
        lamp.weatherSwitch = 0;
        screen = Robolectric.buildActivity(LampSettingActivity.class).setup();
        settle();
        assertEquals(0, lamp.weatherSwitch);
    }

    @Test
    public void aNicknameRefusedForATokenTakenByAnotherLoginLeavesTheButtonUsable() {
        LampSettingActivity setting = screen.get();
        setting.findViewById(R.id.rlNickname).performClick();
        NicknameActivity nickname = launch(NicknameActivity.class, nextStarted(setting));
        // Logging the owner in from another device replaces the token the app holds, so the
        // nickname request is refused.
        cloud.login(lamp.owner, "other phone");
        ((TextView) nickname.findViewById(R.id.nickname_content)).setText("卧室台灯");
        nickname.findViewById(R.id.confirmChange).performClick();
        settle();

        // After the refusal the nickname screen stays open and the loading button's progress is
        // hidden, so the user can try again.
        assertFalse(nickname.isFinishing());
        assertEquals(View.GONE, nickname.findViewById(com.quametia.loadingbutton.R.id.pb_progress).getVisibility());
    }

    @Test
    public void onlyAnOnlineLampIsUnboundAndThenItIsGone() {
        LampSettingActivity setting = screen.get();
        // With the lamp offline on the cloud, unbind is refused with a toast and the lamp stays in
        // the cloud's map.
        lamp.online = false;
        setting.findViewById(R.id.rlUnbind).performClick();
        settle();
        assertEquals("台灯已离线，请让台灯联网后再解绑", toast());
        assertTrue(cloud.lamps.containsKey(lamp.id));

        lamp.online = true;
        setting.findViewById(R.id.rlUnbind).performClick();
        settle();
        // With the lamp online a confirm dialog comes first; the lamp is removed after it is
        // confirmed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogConfirm).performClick();
        settle();

        assertFalse(cloud.lamps.containsKey(lamp.id));
        assertEquals("台灯将立即关机，以成功完成解绑", toast());
        // After unbinding, no lamp is current, which SessionState marks with -1.
        assertEquals(-1, SessionState.connRecordId);
    }
}
