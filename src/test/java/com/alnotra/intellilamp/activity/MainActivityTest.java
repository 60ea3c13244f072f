/*
 * Exercises MainActivity against the test cloud. Choosing a shared lamp in the drawer makes it
 * current and swaps the footbar fragment, and an account without lamps gets a footbar that opens
 * AddingActivity. A token replaced by another login, or dropped by the cloud, brings up a logout
 * dialog whose two buttons both lead to LoginActivity, and two back presses exit. Footbar
 * fragments are looked up by tag (fbadmin, fbguest, fbdefault), and shown() counts one as on
 * screen only when it exists and is visible.
 */
package com.alnotra.intellilamp.activity;

import static com.alnotra.intellilamp.CloudTestSupport.PASSWORD;
import static com.alnotra.intellilamp.CloudTestSupport.PHONE;
import static com.alnotra.intellilamp.CloudTestSupport.launch;
import static com.alnotra.intellilamp.CloudTestSupport.login;
import static com.alnotra.intellilamp.CloudTestSupport.nextStarted;
import static com.alnotra.intellilamp.CloudTestSupport.pickLamp;
import static com.alnotra.intellilamp.CloudTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/** J3 lamp list and current lamp, J4 footbars, J19 forced logout, J23 exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CloudState cloud;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    private static boolean shown(MainActivity main, String footbar) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(footbar);
        return fragment != null && fragment.isVisible();
    }

    @Test
    public void pickingASharedLampMakesItCurrentWithTheGuestFootbar() {
        CloudState.Account me = cloud.addAccount("13900000001", "secret1", "Tester");
        // After login the account's own lamp is current and the admin footbar shows.
        CloudState.Lamp own = cloud.addLamp(me, "Desk lamp");
        CloudState.Lamp shared = cloud.addLamp(cloud.accounts.get("13800000002"), "Bedroom lamp");
        cloud.share(shared, me, "mum");
        MainActivity main = login("13900000001", "secret1");
        assertEquals(own.id, SessionState.connRecordId);
        assertTrue(shown(main, "fbadmin"));

        // pickLamp chooses the lamp by its nickname in the drawer.
        pickLamp(main, "Bedroom lamp");

        assertEquals(shared.id, SessionState.connRecordId);
        assertEquals(shared.deviceid, SessionState.deviceId);
        // A lamp shared by another account makes the session non-admin, which swaps in the guest
        // footbar.
        assertFalse(SessionState.isAdmin);
        assertTrue(shown(main, "fbguest"));
        assertFalse(shown(main, "fbadmin"));
        assertEquals("Bedroom lamp", ((TextView) main.findViewById(R.id.navibar_tvDeviceName)).getText().toString());
    }

    @Test
    public void noLampShowsTheDefaultFootbarWhoseButtonAddsALamp() {
        cloud.addAccount("13900000002", "secret2", "No lamp");
        MainActivity main = login("13900000002", "secret2");
        assertTrue(shown(main, "fbdefault"));
        // The session records that the account has no lamp.
        assertFalse(SessionState.hasLamp);

        main.getSupportFragmentManager().findFragmentByTag("fbdefault").getView()
                .findViewById(R.id.footbar_rlAdd).performClick();

        // The add button in the default footbar starts AddingActivity.
        assertEquals(AddingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void replacedOrUnknownTokenShowsTheLogoutDialogAndBothChoicesLeadToLogin() {
        MainActivity main = login(PHONE, PASSWORD);
        // A second login from another device replaces the app's token; picking the lamp then meets
        // the refusal and shows the dialog.
        cloud.login(cloud.accounts.get(PHONE), "Pixel 7");
        pickLamp(main, "书房台灯");
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.logout_content)).getText().toString();
        // The dialog text names the other device and the login time the cloud recorded.
        assertTrue(text, text.contains("Pixel 7") && text.contains(cloud.accounts.get(PHONE).logintime));
        dialog.findViewById(R.id.dialog_logout_confirm).performClick();
        Intent toLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(SessionState.loggedIn);
        // The LoginActivity started here shows its form, unlike the restored-session case.
        assertNotNull(launch(LoginActivity.class, toLogin).findViewById(R.id.login_phone));

        CloudTestSupport.destroy(main);
        main = login(PHONE, PASSWORD);
        // Clearing every cloud token makes the app's token unknown, so the dialog shows the
        // default text instead of device details.
        cloud.tokens.clear();
        pickLamp(main, "书房台灯");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.logout_default),
                ((TextView) dialog.findViewById(R.id.logout_content)).getText().toString());
        // The change-password choice also leads to login, with the branch extra set to 1.
        dialog.findViewById(R.id.dialog_logout_changePw).performClick();
        toLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(1, toLogin.getIntExtra("branch", 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = login(PHONE, PASSWORD);
        // The same ACTION_DOWN event is sent twice: the first press shows a toast and the second,
        // right after it, finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
