/*
 * Covers logging in against the test cloud. A good account reaches MainActivity with its own and
 * shared lamps in the drawer, and its token is stored in both SessionState and prefs. An empty or
 * wrong password keeps the user on the login screen with a message. Prefs left by an earlier run
 * let LoginActivity finish without showing its form and open MainActivity directly. The cloud
 * starts fresh in setUp and stops in tearDown.
 */
package com.alnotra.intellilamp.activity;

import static com.alnotra.intellilamp.CloudTestSupport.PHONE;
import static com.alnotra.intellilamp.CloudTestSupport.launch;
import static com.alnotra.intellilamp.CloudTestSupport.login;
import static com.alnotra.intellilamp.CloudTestSupport.openMain;
import static com.alnotra.intellilamp.CloudTestSupport.settle;
import static com.alnotra.intellilamp.CloudTestSupport.toast;
import static com.alnotra.intellilamp.CloudTestSupport.typeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/** J1: log in, refusals on the login screen, and a restored session. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private CloudState cloud;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    @Test
    public void goodAccountOpensMainWithItsOwnAndSharedLamps() {
        CloudState.Account me = cloud.addAccount("13900000001", "secret1", "Tester");
        cloud.addLamp(me, "Desk lamp");
        // The second lamp belongs to the seeded account 13800000002 and is shared with the new
        // account, so it appears as a shared lamp.
        cloud.share(cloud.addLamp(cloud.accounts.get("13800000002"), "Bedroom lamp"), me, "mum");

        MainActivity main = login("13900000001", "secret1");

        assertEquals(me.token, SessionState.token);
        assertEquals(me.token, PrefsHelper.getStringPref("TOKEN", null));
        assertTrue(PrefsHelper.getBooleanPref("isLogin", false));
        assertEquals("Tester", SessionState.userName);
        List<String> lamps = new ArrayList<>();
        // Lamp rows sit after the drawer's first three rows and before its last one; e.g. with 2
        // lamps the count is 6 and i runs from 3 to 4.
        for (int i = 3; i < main.drawerAdapter.getCount() - 1; i++) {
            results row = main.drawerAdapter.getItem(i);
            // A row carries its lamp either in amdevlist or in nordevinfo; the nickname is read
            // from whichever is set.
            lamps.add(row.getAmdevlist() != null ? row.getAmdevlist().getNickname() : row.getNordevinfo().getNickname());
        }
        // The account's own lamp is listed first, then the shared one.
        assertEquals(Arrays.asList("Desk lamp", "Bedroom lamp"), lamps);
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefusedWithAMessage() {
        // The blank password is refused and the toast is read without settle(), and no activity is
        // started.
        LoginActivity login = typeLogin(PHONE, " ");
        assertEquals(login.getString(R.string.login_passwordEmpty), toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Reset between the two attempts so the second attempt's message is read on its own.
        CustomToast.instance = null;
        login = typeLogin(PHONE, "wrong");
        settle();
        assertEquals("密码错误", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(SessionState.loggedIn);
    }

    @Test
    public void restoredSessionSkipsTheLoginScreen() {
        CloudState.Account me = cloud.addAccount("13900000001", "secret1", "Tester");
        CloudState.Lamp lamp = cloud.addLamp(me, "Desk lamp");
        // Sets up an earlier run: a token issued by the cloud, the user id and the logged-in flag,
        // all stored in prefs.
        PrefsHelper.putStringPref("TOKEN", cloud.login(me, "earlier run"));
        PrefsHelper.putIntPref("USER_ID", me.userid);
        PrefsHelper.putBooleanPref("isLogin", true);

        LoginActivity login = launch(LoginActivity.class, null);

        // LoginActivity finishes without inflating its form, since login_phone cannot be found.
        assertTrue(login.isFinishing());
        assertNull(login.findViewById(R.id.login_phone));
        MainActivity main = openMain(login);
        assertEquals(me.token, SessionState.token);
        // Five rows: the three leading rows, the single lamp and the last row; that lamp also
        // becomes the current one.
        assertEquals(5, main.drawerAdapter.getCount());
        assertEquals(lamp.id, SessionState.connRecordId);
    }
}
