/*
 * Checks the contact button on the share screen, which first asks for READ_CONTACTS with request
 * code 110 and then opens the contact picker with request code 102. Robolectric shows no
 * permission dialog. The tests therefore set the grant state on the shadow application and call
 * onRequestPermissionsResult themselves, as the system would. One test covers a grant, and a
 * permission that is already held when tapped. The other covers a refusal, which must show a toast
 * and start nothing.
 */
package com.alnotra.intellilamp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alnotra.intellilamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** MPermissionActivity through MyShareActivity's contact button (READ_CONTACTS, request 110, then the picker). */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    /**
     * Used both to check what was requested and to grant or deny that same permission.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

    private ShadowActivity tapContactButton(MyShareActivity activity) {
        activity.findViewById(R.id.myshare_phone_contact).performClick();
        // The shadow records the permission requests and started intents that the helpers below
        // inspect.
        return shadowOf(activity);
    }

    /** The system's permission dialog is the only screen started so far. */
    private static void assertOnlyTheRequestStarted(ShadowActivity screen) {
        // getNextStartedActivity removes each intent it returns, so the permission request must be
        // first in the queue and nothing may follow it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, screen.getNextStartedActivity().getAction());
        assertNull(screen.getNextStartedActivity());
    }

    private static void assertPickerOpened(ShadowActivity screen) {
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // The picker is started for a result, and 102 is the code its reply will carry.
        assertEquals(102, started.requestCode);
    }

    @Test
    public void pickerOpensAtOnceWhenHeldAndAfterTheUserAllows() {
        // A new application holds no runtime permissions, so this first tap has to ask.
        MyShareActivity asked = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        ShadowActivity screen = tapContactButton(asked);
        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertEquals(110, request.requestCode);
        assertArrayEquals(CONTACTS, request.requestedPermissions);
        assertOnlyTheRequestStarted(screen);
        // The shadow application is marked granted as well as the result array, so any check the
        // activity makes agrees with the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        asked.onRequestPermissionsResult(110, CONTACTS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertPickerOpened(screen);

        // The permission granted above is still held, so a second screen skips the request.
        MyShareActivity held = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        screen = tapContactButton(held);
        assertNull(screen.getLastRequestedPermission());
        assertPickerOpened(screen);
    }

    @Test
    public void refusalShowsAToastAndOpensNothing() {
        MyShareActivity activity = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        ShadowActivity screen = tapContactButton(activity);
        assertNotNull(screen.getLastRequestedPermission());
        assertOnlyTheRequestStarted(screen);
        // The permission is denied on the application too, matching the refused result below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CONTACTS);
        activity.onRequestPermissionsResult(110, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A refusal must start nothing, neither the picker nor another request.
        assertNull(screen.getNextStartedActivity());
    }
}
