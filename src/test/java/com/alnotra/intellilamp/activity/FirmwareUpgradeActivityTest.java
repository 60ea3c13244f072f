/*
 * Drives the firmware-upgrade journey against the test cloud from CloudTestSupport. A cloud lamp
 * set one patch behind brings up a prompt after a relaunch. Declining stores a delay on that lamp,
 * and accepting goes through the upgrade screen until the lamp holds the new version and a later
 * relaunch shows no prompt. Two more tests build the new-version page by hand: one checks a
 * confirm button made unclickable, and one lets a request outlive its screen. relaunch records the
 * dialog count that prompt() compares against, so relaunch has to run before prompt() is read.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.fragment.FirmwareNewVersionFragment;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshBase;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/** J17 firmware upgrade: the prompt on the first resume after launch, and the upgrade screen. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeActivityTest {

    /**
     * Cloud state from CloudTestSupport.start(); tests change its lamps directly and read them
     * back to see what the app sent.
     */
    private CloudState cloud;
    /**
     * Number of dialogs shown before the latest relaunch; prompt() treats any dialog past this
     * count as the relaunch's prompt.
     */
    private int dialogsBefore;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    /** Starts the app again (launcher, then MainActivity), as after a restart with the lamp chosen before. */
    private MainActivity relaunch(MainActivity main) {
        // Counted before the old screen is destroyed, so dialogs from the previous session are not
        // taken for a new prompt.
        dialogsBefore = ShadowDialog.getShownDialogs().size();
        CloudTestSupport.destroy(main);
        // Enters through LoginActivity with no intent, as a cold start does, and openMain follows
        // it on to MainActivity.
        return CloudTestSupport.openMain(launch(LoginActivity.class, null));
    }

    /** The dialog shown since the last relaunch, or null. */
    private Dialog prompt() {
        // Compares counts instead of testing getLatestDialog for null, because the latest dialog
        // may be left over from before the relaunch; e.g. 2 dialogs before and still 2 now gives
        // null.
        return ShadowDialog.getShownDialogs().size() == dialogsBefore ? null : ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anUpgradeOfferedOnResumeCanBeDelayedOrAcceptedAndIsThenNoLongerOffered() {
        // The first lamp of the seeded cloud is set one patch below the version the prompt then
        // offers.
        CloudState.Lamp lamp = cloud.lamps.values().iterator().next();
        lamp.curversion = "V1.0.2";
        MainActivity main = relaunch(login(PHONE, PASSWORD));
        // The subtitle names the version on offer, not the lamp's current one.
        assertEquals("新版本：V1.0.3", ((TextView) prompt().findViewById(R.id.dialogSubTitle)).getText().toString());
        // Cancel means delay: the cloud lamp's isupgrade becomes "delay" and its version stays as
        // it was.
        prompt().findViewById(R.id.dialogCancel).performClick();
        settle();
        assertEquals("delay", lamp.isupgrade);
        assertEquals("V1.0.2", lamp.curversion);

        main = relaunch(main);
        prompt().findViewById(R.id.dialogConfirm).performClick();
        // Confirming starts FirmwareUpgradeActivity; its intent is handed to launch so the screen
        // gets the extras the app sent.
        FirmwareUpgradeActivity upgrade = launch(FirmwareUpgradeActivity.class, nextStarted(main));
        settle();
        assertEquals("修复已知问题，提升稳定性", text(upgrade, R.id.firmware_upgrade_content));
        upgrade.findViewById(R.id.firmware_upgrade_confirm).performClick();
        // The upgrade button asks again in a dialog, and the upgrade reaches the cloud once that
        // dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        settle();
        assertEquals("正在升级固件", toast());
        // The cloud already holds V1.0.3 here; the pull-to-refresh below makes the screen switch
        // to its no-upgrade view showing that version.
        assertEquals("V1.0.3", lamp.curversion);
        ((PullToRefreshBase<?>) upgrade.findViewById(R.id.firmware_new_version_scrollView)).setRefreshing(true);
        settle();
        assertEquals("固件版本：V1.0.3", text(upgrade, R.id.firmware_no_upgrade_curversion));

        // A third relaunch after the upgrade brings up no dialog at all.
        relaunch(main);
        assertNull(prompt());
    }

    /** The upgrade screen (no session, so the cloud offers nothing) showing a new-version page made as showUpgradeInfo does. */
    private static FirmwareUpgradeActivity newVersionPage(boolean clickable) {
        FirmwareUpgradeActivity upgrade = launch(FirmwareUpgradeActivity.class, null);
        settle();
        // The same argument keys the page reads: the text to show and whether the confirm button
        // reacts.
        Bundle args = new Bundle();
        args.putString("upcontent", "修复已知问题");
        args.putBoolean("isClickable", clickable);
        FirmwareNewVersionFragment page = new FirmwareNewVersionFragment();
        page.setArguments(args);
        // commitNow attaches the page before returning, so the activity's findViewById sees its
        // confirm button straight away.
        upgrade.getFragmentManager().beginTransaction().replace(R.id.firmware_container, page).commitNow();
        return upgrade;
    }

    @Test
    public void aPageMadeUnclickableKeepsItsConfirmButtonOff() {
        assertFalse(newVersionPage(false).findViewById(R.id.firmware_upgrade_confirm).isClickable());
    }

    @Test
    public void aNetworkErrorArrivingAfterTheUserLeftIsDropped() throws IOException {
        FirmwareUpgradeActivity upgrade = newVersionPage(true);
        upgrade.findViewById(R.id.firmware_upgrade_confirm).performClick();
        // Stopping the cloud server frees the port for the silent socket below, so the upgrade
        // request is accepted but never answered.
        CloudServer.stop();
        // A server that takes the connection and never answers: the error comes after the 5 s timeout.
        try (ServerSocket silent = new ServerSocket(443, 1, InetAddress.getLoopbackAddress())) {
            // Sends the upgrade and destroys the screen at once, so the failure arrives after the
            // activity is gone.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
            CloudTestSupport.destroy(upgrade);
            // settle runs while the silent socket is still open, so the request waits out its
            // timeout inside the try block.
            settle();
        }
        // Reaching this line means the late error was handled without touching the destroyed
        // screen or throwing.
        assertTrue(upgrade.isDestroyed());
    }
}
