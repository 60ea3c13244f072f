/*
 * Walks the Wi-Fi setup of WiFiSettingActivity page by page. CloudState plays the server, and
 * LampSimulator plays the lamp that hears the sound from step 3. Each test resets the simulator's
 * static fields and a connected network named Home-5G. The setup screen is reached through
 * AddingActivity's admin button or LampSettingActivity's Wi-Fi row. Pages come from the activity's
 * fragments and the pager's current item, and timed stages are driven by runUntil advancing
 * Robolectric's clock. Every screen built through open is recorded, so tearDown destroys it before
 * the cloud stops.
 */
package com.alnotra.intellilamp.activity;

import static com.alnotra.intellilamp.CloudTestSupport.PASSWORD;
import static com.alnotra.intellilamp.CloudTestSupport.PHONE;
import static com.alnotra.intellilamp.CloudTestSupport.login;
import static com.alnotra.intellilamp.CloudTestSupport.nextStarted;
import static com.alnotra.intellilamp.CloudTestSupport.openMain;
import static com.alnotra.intellilamp.CloudTestSupport.settle;
import static com.alnotra.intellilamp.CloudTestSupport.toast;
import static com.alnotra.intellilamp.CloudTestSupport.typeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.cloud.CloudState;
import standin.lamp.LampSimulator;

/** J5/J6 adding a lamp by Wi-Fi setup, J6r the Wi-Fi reset, J8 first settings, J21 the region picker. */
@RunWith(RobolectricTestRunner.class)
public class AddLampTest {

    /**
     * Both storage permissions the admin path requests, in the same order they are passed back to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private CloudState cloud;
    /**
     * Controllers of every screen opened through open, destroyed in tearDown so none outlives its
     * test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private WiFiSettingActivity wifi;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
        // Static simulator settings are reset for each test: replies on, and device id 0 unless a
        // test sets an existing lamp's id.
        LampSimulator.silent = false;
        LampSimulator.deviceid = 0;
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Gives the phone a connected network, so step 1 has an SSID to show.
        shadowOf(info).setSSID("Home-5G");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void tearDown() {
        try {
            for (ActivityController<?> screen : screens) {
                // Skips screens the flow has already destroyed.
                if (!screen.get().isDestroyed()) {
                    screen.pause().stop().destroy();
                }
            }
        } finally {
            // The cloud stops even if destroying a screen throws.
            CloudTestSupport.stop();
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Fails at once if the intent targets a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Logs in, taps "admin" on AddingActivity, allows storage and opens the Wi-Fi setup it starts. */
    private void openWiFiSetting(String phone, String password) {
        // Pops the intent the login screen started without launching it; AddingActivity is
        // launched directly instead.
        nextStarted(typeLogin(phone, password));
        AddingActivity adding = CloudTestSupport.launch(AddingActivity.class, null);
        adding.findViewById(R.id.adding_admin).performClick();
        // The admin tap asks for storage with request code 103, which is recorded as a started
        // system permission activity and popped here.
        assertEquals(103, shadowOf(adding).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(adding).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The result is delivered by hand after the grant, and AddingActivity then starts the
        // Wi-Fi setup screen.
        adding.onRequestPermissionsResult(103, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        wifi = open(WiFiSettingActivity.class, shadowOf(adding).getNextStartedActivity()).get();
    }

    private View page(int index) {
        // Fragments by index: 0 is network and password, 1 and 2 are the instructions, 3 plays the
        // sound, 4 is the countdown and 5 is the lamp profile.
        return wifi.fragments.get(index).getView();
    }

    private static void tap(View view) {
        view.performClick();
        // Idling after each click runs any posted work and clears ButterKnife's debounce before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int page, int id) {
        tap(page(page).findViewById(id));
    }

    private int step() {
        // The pager's current item is the step index the flow has reached.
        return wifi.container.getCurrentItem();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Step 1 with this password, the two instruction steps, then step 3 plays the sound to the lamp. */
    private void playToLamp(String password) {
        ((TextView) page(0).findViewById(R.id.wifi_step1_password)).setText(password);
        tap(0, R.id.wifi_step1_nextStep);
        assertEquals(1, step());
        tap(1, R.id.wifi_third_step2_nextstep);
        tap(2, R.id.wifi_third_step2_nextstep);
        assertEquals(3, step());
        tap(3, R.id.wifi_step2_waveTrigger1);
    }

    /** Runs the clock on in steps (the lamp, the countdown and the polls keep it) until the condition holds. */
    private static void runUntil(long stepMillis, BooleanSupplier condition) {
        // At most 3000 rounds. Each round advances the simulated clock and also sleeps 10 ms of
        // real time, so work on other threads has time to post before the condition is checked.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** The Wi-Fi dialog (retry or replace) once it shows. */
    private static Dialog wifiDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog with a cancel button counts, so a date picker that is still the
        // latest dialog does not.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialogCancel) != null ? dialog : null;
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so June is passed in as 6 and set as 5.
        dialog.updateDate(year, month - 1, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void pickGender(int button) {
        tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** In the region picker that {@code from} opened, taps these rows one level after another. */
    private void pickRegion(Activity from, String... rows) {
        CitySelectActivity picker = open(CitySelectActivity.class, nextStarted(from)).get();
        ListView list = (ListView) picker.findViewById(R.id.city_listview);
        for (String row : rows) {
            ListAdapter adapter = list.getAdapter();
            int at = 0;
            // Searches for the row whose city_name matches. The adapter is read again for each
            // name, because each tap loads the next level into the same list.
            while (!row.equals(text(adapter.getView(at, null, list), R.id.city_name))) {
                at++;
            }
            list.performItemClick(adapter.getView(at, null, list), at, at);
        }
        // After the last level the picker finishes, handing its choice back to the screen that
        // opened it.
        assertTrue(picker.isFinishing());
    }

    private CloudState.Lamp onlyLampOf(String phone) {
        CloudState.Lamp found = null;
        for (CloudState.Lamp lamp : cloud.lamps.values()) {
            if (lamp.owner == cloud.accounts.get(phone)) {
                // Fails if the account owns more than one lamp; returns null when it owns none.
                assertEquals(null, found);
                found = lamp;
            }
        }
        return found;
    }

    @Test
    public void newLampGoesFromStepOneToTheLampListWithItsProfile() {
        // The second account already owns a lamp, so the new lamp can be checked against the same
        // owner.
        CloudState.Lamp first = cloud.addLamp(cloud.accounts.get("13800000002"), "阿福");
        openWiFiSetting("13800000002", "lamp2468");
        assertEquals("Home-5G", text(page(0), R.id.wifi_step1_textSSID));
        CloudTestSupport.assertOnScreen(wifi, page(0).findViewById(R.id.wifi_step1_textSSID),
                page(0).findViewById(R.id.wifi_step1_nextStep));
        playToLamp("Secret-88");
        // The simulator got the plain SSID and password from the sound, not the pending forms the
        // app stores.
        assertEquals("Home-5G", LampSimulator.ssid);
        assertEquals("Secret-88", LampSimulator.password);
        tap(3, R.id.wifi_step2_nextStep);
        assertEquals(4, step());
        // Step 4 is the countdown; 250 ms clock steps run until the lamp reaches the cloud and the
        // pager moves on to step 5.
        runUntil(250, () -> step() == 5);
        // nextLampId - 1 is the lamp just registered. It has the same owner and keeps the default
        // 1970-01-01 birth date until the profile is saved.
        CloudState.Lamp lamp = cloud.lamps.get(cloud.nextLampId - 1);
        assertEquals(first.owner, lamp.owner);
        assertEquals("1970-01-01", lamp.childBirthDate);

        ActivityController<?> screen = screens.get(0);
        ((TextView) page(5).findViewById(R.id.wifi_step5_name)).setText("小明");
        tap(5, R.id.wifi_step5_birth);
        pickDate(2012, 6, 1);
        tap(5, R.id.wifi_step5_gender);
        pickGender(R.id.dialog_gender_boy);
        tap(5, R.id.wifi_step5_region);
        pickRegion(wifi, "广东", "广州", "越秀区");
        // Pausing and resuming the setup screen lets it show the region the picker returned.
        screen.pause().resume();
        assertEquals("广东 - 广州 - 越秀区", text(page(5), R.id.wifi_step5_regioninfo));
        tap(5, R.id.wifi_step5_nextStep);

        MainActivity main = openMain(wifi);
        assertEquals("小明", ((TextView) main.findViewById(R.id.navibar_tvDeviceName)).getText().toString());
        // The new lamp becomes the current one in SessionState, and the profile fields are saved
        // on it.
        assertEquals(lamp.id, SessionState.connRecordId);
        assertEquals("2012-06-01", lamp.childBirthDate);
        assertEquals("男", lamp.childSex);
        assertEquals("广东/广州/越秀区", lamp.province + "/" + lamp.city + "/" + lamp.district);
    }

    @Test
    public void stepOneLimitsTheLengthAndConfirmsAnEmptyPassword() {
        openWiFiSetting("13800000002", "lamp2468");
        // "Home-5G`0l" and "`o1" + user id 2 leave room for 25 password characters.
        TextView password = (TextView) page(0).findViewById(R.id.wifi_step1_password);
        // 26 letters is one over the 25 allowed, so the toast shows and the pager stays at step 0;
        // 25 letters passes.
        password.setText("abcdefghijklmnopqrstuvwxyz");
        tap(0, R.id.wifi_step1_nextStep);
        assertEquals("WiFi名称和密码总数不能超过34个字符", toast());
        assertEquals(0, step());
        password.setText("abcdefghijklmnopqrstuvwxy");
        tap(0, R.id.wifi_step1_nextStep);
        assertEquals(1, step());

        // Going back to step 0 clears the password field, which sets up the empty-password
        // confirmation.
        tap(wifi.back);
        assertEquals(0, step());
        assertEquals("", password.getText().toString());
        tap(0, R.id.wifi_step1_nextStep);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定此WiFi没有设置密码吗？", text(confirm.getWindow().getDecorView(), R.id.dialogContent));
        // Cancel keeps step 0; the next try, confirmed, moves on to step 1.
        tap(confirm.findViewById(R.id.dialogCancel));
        assertEquals(0, step());
        tap(0, R.id.wifi_step1_nextStep);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm));
        assertEquals(1, step());
        // With an empty password, the stored pending password is only the suffix ending in user id
        // 2.
        assertEquals("Home-5G`0l", SessionState.pendingSsid);
        assertEquals("`o12", SessionState.pendingPassword);
    }

    @Test
    public void aLampOnTheCloudBeforeStepFourGoesOnToStepFiveThroughAPause() {
        openWiFiSetting("13800000002", "lamp2468");
        // Each UTF-8 byte of é gives a token that the lamp's alphabet lacks, as a space would.
        playToLamp("Café-88");
        assertEquals("Home-5G", LampSimulator.ssid);
        // Each é byte is dropped, leaving Caf-88.
        assertEquals("Caf-88", LampSimulator.password);
        // Waits for guideShownE while still on step 3, before next is tapped.
        runUntil(250, () -> SessionState.guideShownE);

        tap(3, R.id.wifi_step2_nextStep);
        // A pause and resume at this point must not lose the registration; the flow still reaches
        // step 5.
        screens.get(0).pause().resume();
        runUntil(250, () -> step() == 5);
    }

    @Test
    public void lampBoundToAnotherAccountShowsTheReplaceDialog() {
        CloudState.Lamp theirs = onlyLampOf(PHONE);
        // The simulator reports the device id of PHONE's lamp, so registering it under the second
        // account is refused.
        LampSimulator.deviceid = theirs.deviceid;
        openWiFiSetting("13800000002", "lamp2468");
        playToLamp("Secret-88");
        tap(3, R.id.wifi_step2_nextStep);
        runUntil(250, () -> wifiDialog() != null);
        assertEquals("该台灯已被其他账号绑定，是否重新设置？", text(wifiDialog().getWindow().getDecorView(), R.id.dialogContent));
        // Ownership is unchanged, and the second account still owns no lamp.
        assertEquals(cloud.accounts.get(PHONE), theirs.owner);
        assertEquals(null, onlyLampOf("13800000002"));

        tap(wifiDialog().findViewById(R.id.dialogCancel));
        // Cancel in the replace dialog closes the setup screen.
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void noReplyBeforeTheCountdownEndsShowsTheFailureAndRetry() {
        // With replies off no registration arrives, and 1000 ms steps run the countdown down.
        LampSimulator.silent = true;
        openWiFiSetting("13800000002", "lamp2468");
        playToLamp("Secret-88");
        tap(3, R.id.wifi_step2_nextStep);
        runUntil(1000, () -> wifiDialog() != null);
        assertEquals("台灯联网失败，是否重新设置？", text(wifiDialog().getWindow().getDecorView(), R.id.dialogContent));
        // The countdown text has reached zero and the cloud image has switched to the failure
        // drawable.
        assertEquals("0秒内将成功连接", text(page(4), R.id.wifi_step3_subTitle1));
        assertEquals(R.drawable.wifi_false, shadowOf(((android.widget.ImageView) page(4)
                .findViewById(R.id.wifi_step3_imgCloud)).getDrawable()).getCreatedFromResId());

        tap(wifiDialog().findViewById(R.id.dialogConfirm));
        // Retry sends the user back to step 0.
        assertEquals(0, step());
    }

    @Test
    public void resetFlowFromLampSettingsEndsAfterTheLampReachesTheCloud() {
        CloudState.Lamp mine = onlyLampOf(PHONE);
        MainActivity main = login(PHONE, PASSWORD);
        LampSettingActivity settings = open(LampSettingActivity.class,
                new Intent(main, LampSettingActivity.class)).get();
        settle();
        LampSimulator.deviceid = mine.deviceid;
        tap(settings.findViewById(R.id.rlWifi));
        wifi = open(WiFiSettingActivity.class, nextStarted(settings)).get();
        // The reset flow has five pages, with no profile page, and the step 3 button reads 完成
        // (finish).
        assertEquals(5, wifi.fragments.size());
        playToLamp("NewPass-1");
        assertEquals("完成", text(page(3), R.id.wifi_step2_nextStep));
        runUntil(250, () -> SessionState.guideShownB);

        tap(3, R.id.wifi_step2_nextStep);
        // Tapping finish after the lamp has reported shows the connected dialog. Closing it ends
        // the flow with resetPending cleared, the same lamp record and the new password on the
        // lamp.
        assertEquals("台灯已连接到新的Wi-Fi", text(wifiDialog().getWindow().getDecorView(), R.id.dialogContent));
        tap(wifiDialog().findViewById(R.id.dialogCancel));
        assertTrue(wifi.isFinishing());
        assertFalse(SessionState.resetPending);
        assertEquals("NewPass-1", LampSimulator.password);
        assertEquals(mine, onlyLampOf(PHONE));
    }

    @Test
    public void initializationRefusesMissingFieldsThenSavesThemAll() {
        CloudState.Lamp lamp = onlyLampOf(PHONE);
        lamp.childBirthDate = "1970-01-01";
        MainActivity main = login(PHONE, PASSWORD);
        // A lamp still on the 1970 default birth date makes MainActivity start the initialization
        // screen after login.
        ActivityController<InitializationActivity> screen = open(InitializationActivity.class, nextStarted(main));
        InitializationActivity init = screen.get();
        // Back does not finish this screen.
        init.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(init.isFinishing());

        // Missing fields are reported one at a time, in order: birth date, then gender, then
        // region.
        tap(init.findViewById(R.id.init_nextStep));
        assertEquals("请输入生日", toast());
        tap(init.findViewById(R.id.init_birth));
        pickDate(2013, 9, 10);
        tap(init.findViewById(R.id.init_nextStep));
        assertEquals("请输入孩子性别", toast());
        tap(init.findViewById(R.id.init_gender));
        pickGender(R.id.dialog_gender_girl);
        tap(init.findViewById(R.id.init_nextStep));
        assertEquals("请输入所在地区", toast());
        tap(init.findViewById(R.id.init_region));
        // This region takes only two levels in the picker.
        pickRegion(init, "北京", "城区");
        screen.pause().resume();
        assertEquals("北京 - 城区", text(init.getWindow().getDecorView(), R.id.init_regioninfo));
        ((TextView) init.findViewById(R.id.init_name)).setText("小红");
        tap(init.findViewById(R.id.init_nextStep));
        settle();

        assertTrue(init.isFinishing());
        assertEquals("小红/2013-09-10/女", lamp.nickname + "/" + lamp.childBirthDate + "/" + lamp.childSex);
        // The two-level choice is saved with 北京 as province, city and district, and region code
        // 110100.
        assertEquals("北京/北京/北京/110100", lamp.province + "/" + lamp.city + "/" + lamp.district + "/" + lamp.code);
    }
}
