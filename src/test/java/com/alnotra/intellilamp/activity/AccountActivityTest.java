/*
 * Exercises the account screen, reached from MainActivity's drawer header, against a CloudState
 * started fresh for each test and logged in as PHONE. It covers avatar upload through the
 * permission prompt and image selector, nickname change, password change with its local checks,
 * and logout. The helpers tap a row, pop the intent Robolectric recorded and launch its target
 * with CloudTestSupport.launch. Assertions then read the screens, CloudState's accounts and
 * tokens, and the static SessionState. CloudTestSupport.stop runs after every test, so no cloud
 * data carries into the next.
 */
package com.alnotra.intellilamp.activity;

import static com.alnotra.intellilamp.CloudTestSupport.PASSWORD;
import static com.alnotra.intellilamp.CloudTestSupport.PHONE;
import static com.alnotra.intellilamp.CloudTestSupport.launch;
import static com.alnotra.intellilamp.CloudTestSupport.login;
import static com.alnotra.intellilamp.CloudTestSupport.nextStarted;
import static com.alnotra.intellilamp.CloudTestSupport.openMain;
import static com.alnotra.intellilamp.CloudTestSupport.settle;
import static com.alnotra.intellilamp.CloudTestSupport.toast;
import static com.alnotra.intellilamp.CloudTestSupport.typeLogin;
import static com.alnotra.intellilamp.CloudTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.cloud.CloudState;

/** J18: avatar, nickname, password and logout from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Server-side data for the current test, read directly to check what the app actually sent.
     */
    private CloudState cloud;
    private MainActivity main;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
        // Every test starts from the main screen of this logged-in session.
        main = login(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    private void openDrawer() {
        ((DrawerLayout) main.findViewById(R.id.main_drawerLayout)).openDrawer(Gravity.START, false);
        // Idles the main looper so the drawer's pending work runs before its list rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer header and opens the account screen it starts, which covers MainActivity. */
    private AccountActivity openAccount() {
        openDrawer();
        ((ListView) main.findViewById(R.id.main_lvDrawer)).getChildAt(0)
                .findViewById(R.id.drawer_list_rlHeader).performClick();
        Intent next = nextStarted(main);
        // Pauses MainActivity by hand, as a real launch covering it would; the nickname test later
        // resumes it to see the header refresh.
        new Instrumentation().callActivityOnPause(main);
        return launch(AccountActivity.class, next);
    }

    /** Taps a row (after ButterKnife's click debounce has cleared) and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(row).performClick();
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    @Test
    public void newAvatarIsUploadedAndShown() throws IOException {
        // Writes a real 64x48 JPEG into the public pictures folder so the image selector has a
        // picture to list.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        AccountActivity account = openAccount();
        account.findViewById(R.id.account_rlAvatar).performClick();
        ShadowActivity screen = shadowOf(account);
        // The avatar tap first asks for the camera and both storage permissions, with request code
        // 104.
        assertEquals(104, screen.getLastRequestedPermission().requestCode);
        assertArrayEquals(perms, screen.getLastRequestedPermission().requestedPermissions);
        // Pops the system permission-request intent the prompt recorded as a started activity.
        screen.getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The grant goes to the shadow application first, then the result is delivered by hand
        // with all three codes 0 (granted); only after that does the screen start the picker for a
        // result.
        account.onRequestPermissionsResult(104, perms, new int[]{0, 0, 0});

        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // The picker is requested with code 101 and with its camera option on.
        assertEquals(101, pick.requestCode);
        assertTrue(pick.intent.getBooleanExtra("show_camera", false));
        MultiImageSelectorActivity selector = launch(MultiImageSelectorActivity.class, pick.intent);
        // The selector's list is the first child of its content view. Tapping the first row sets
        // the selector's result, which receiveResult hands back to the account screen under the
        // original request.
        ListView images = (ListView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        images.performItemClick(images.getChildAt(0), 0, 0);
        screen.receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        settle();

        // After the upload, CloudState holds a headimgurl under AVATAR_HOST, and the app keeps the
        // same value in SessionState.
        String url = cloud.accounts.get(PHONE).headimgurl;
        assertTrue(url, url.startsWith(CloudState.AVATAR_HOST + "/"));
        assertEquals(url, SessionState.userAvatarUrl);
        assertEquals("上传成功!", toast());

        // A second account screen is opened to check that the avatar now loads from the new URL.
        AccountActivity again = openAccount();
        // Picasso hands finished images over in batches 200 ms apart, on Robolectric's clock.
        waitFor(() -> {
            // Each pass moves the clock 250 ms, past one 200 ms batch interval, and then checks
            // for a bitmap, for waitFor to poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return again.accountIvAvatar.getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void newNicknameShowsInTheDrawerHeader() {
        NicknameActivity nickname = open(openAccount(), R.id.account_rlNickname, NicknameActivity.class);
        assertEquals("账户昵称", ((TextView) nickname.findViewById(R.id.nickname_title)).getText().toString());
        // The filter takes out the space typed in the middle.
        ((TextView) nickname.findViewById(R.id.nickname_content)).setText("小明 的妈妈");
        nickname.findViewById(R.id.confirmChange).performClick();
        settle();

        // A successful change closes the nickname screen, and the cloud stores the name with the
        // space removed.
        assertTrue(nickname.isFinishing());
        assertEquals("小明的妈妈", cloud.accounts.get(PHONE).name);
        // Resumes MainActivity, which was paused when the account screen covered it, so it can
        // pick up the new name before the drawer is read.
        new Instrumentation().callActivityOnResume(main);
        openDrawer();
        assertEquals("小明的妈妈", ((TextView) ((ListView) main.findViewById(R.id.main_lvDrawer)).getChildAt(0)
                .findViewById(R.id.drawer_header_tvName)).getText().toString());
    }

    @Test
    public void aNicknameRefusedForATokenTakenByAnotherLoginLeavesTheButtonUsable() {
        NicknameActivity nickname = open(openAccount(), R.id.account_rlNickname, NicknameActivity.class);
        // A second login for the same account in CloudState takes over the token the app holds, so
        // the update is refused.
        cloud.login(cloud.accounts.get(PHONE), "other phone");
        ((TextView) nickname.findViewById(R.id.nickname_content)).setText("小明的妈妈");
        nickname.findViewById(R.id.confirmChange).performClick();
        settle();

        assertFalse(nickname.isFinishing());
        // After the refusal, the screen stays open and the loading button's progress spinner is
        // hidden again.
        assertEquals(View.GONE, nickname.findViewById(com.quametia.loadingbutton.R.id.pb_progress).getVisibility());
    }

    private static void changePassword(ChangePasswordActivity screen, String old, String password, String again) {
        ((TextView) screen.findViewById(R.id.change_password_old)).setText(old);
        ((TextView) screen.findViewById(R.id.change_password_new)).setText(password);
        ((TextView) screen.findViewById(R.id.change_password_check)).setText(again);
        screen.findViewById(R.id.change_password_confirm).performClick();
        settle();
    }

    @Test
    public void wrongOldPasswordIsRefusedAndTheNextLoginUsesTheNewOne() {
        ChangePasswordActivity screen = open(openAccount(), R.id.account_rlPassword, ChangePasswordActivity.class);
        // A wrong old password is refused with a toast, and the screen stays open.
        changePassword(screen, "wrong1", "newpass1", "newpass1");
        assertEquals("原密码错误", toast());
        assertFalse(screen.isFinishing());

        changePassword(screen, PASSWORD, "newpass1", "newpass1");
        assertTrue(screen.isFinishing());
        // Clearing the session and logging in again shows that the old password now fails and
        // newpass1 works.
        SessionState.clearAllSession();
        typeLogin(PHONE, PASSWORD);
        settle();
        assertEquals("密码错误", toast());
        openMain(typeLogin(PHONE, "newpass1"));
    }

    @Test
    public void tooShortOrMismatchedNewPasswordIsRefusedBeforeAnyCall() {
        String stored = cloud.accounts.get(PHONE).password;
        ChangePasswordActivity screen = open(openAccount(), R.id.account_rlPassword, ChangePasswordActivity.class);
        // The mismatch is tried with a pair of valid length; then a matching 5-character pair hits
        // the 6-character minimum.
        changePassword(screen, PASSWORD, "newpass1", "newpass2");
        assertEquals("新密码不相同", toast());
        changePassword(screen, PASSWORD, "abc12", "abc12");
        assertEquals("新密码小于6位", toast());
        assertFalse(screen.isFinishing());
        // The stored password is unchanged, so neither refusal reached the cloud.
        assertEquals(stored, cloud.accounts.get(PHONE).password);
    }

    @Test
    public void logoutEndsAtTheLoginScreenAndTheOldTokenIsRefused() {
        String token = SessionState.token;
        AccountActivity account = openAccount();
        account.findViewById(R.id.account_logout).performClick();
        Intent next = nextStarted(account);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags and nothing else, so the login screen starts a fresh task with nothing left
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertFalse(SessionState.loggedIn);
        // The old token is gone from CloudState, so the logout reached the server side as well.
        assertFalse(cloud.tokens.containsKey(token));
        assertNotNull(launch(LoginActivity.class, next).findViewById(R.id.login_phone));
    }
}
