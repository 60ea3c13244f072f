/*
 * Covers lamp sharing between accounts through MyShareActivity, InvitationActivity,
 * GuestAddingActivity and MainActivity, against a CloudState started fresh for each test. The
 * owner invites by phone number; the invited account then logs in and gets the invitation as a
 * started screen in the foreground or a notification otherwise, and accepts or refuses it. A guest
 * can also join with a code or drop a shared lamp. Lists are laid out at a fixed 1080x1920 so
 * their rows can be read, and rows() turns the family list into "role phone" strings.
 */
package com.alnotra.intellilamp.activity;

import static com.alnotra.intellilamp.CloudTestSupport.launch;
import static com.alnotra.intellilamp.CloudTestSupport.settle;
import static com.alnotra.intellilamp.CloudTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.CacheUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/** J7, J13, J14, J15, J22: sharing the lamp, invitations by push and by code, and leaving a shared lamp. */
@RunWith(RobolectricTestRunner.class)
public class FamilySharingTest {

    /** The second account of stubs/accounts.json; the first owns 书房台灯, shared with the third as 家人. */
    static final String DAD = "13800000002", DAD_PASSWORD = "lamp2468";

    /**
     * Cloud data for this test; tests both read it and change it directly.
     */
    CloudState state;
    CloudState.Lamp lamp;

    @Before
    public void setUp() {
        state = CloudTestSupport.start();
        // Takes the first lamp in the cloud's map, which the invitation texts below show is 书房台灯.
        lamp = state.lamps.values().iterator().next();
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    @Test
    public void invitedAccountGetsThePushAcceptsAndSeesTheLamp() {
        MyShareActivity share = openShare();
        invite(share, DAD, "爸爸");
        assertEquals(share.getString(R.string.myshare_SMSInterceptHint), toast());
        // The family list holds the existing 家人 share followed by the new invite.
        assertEquals(list("家人 13800000003", "爸爸 13800000002"), rows(share));
        // A repeat invite to a number with a pending invite is refused.
        invite(share, DAD, "爸爸");
        assertEquals("邀请记录已经存在，请处理之后再发送邀请", toast());

        // The owner logs out; the invited account logs in on this phone, in the foreground.
        switchAccount(true);
        // In the foreground, the push starts InvitationActivity directly from the application.
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvitationActivity.class.getName(), pushed.getComponent().getClassName());
        InvitationActivity invitations = launch(InvitationActivity.class, pushed);
        settle();
        View row = row(invitations, 0);
        assertEquals("13800000001 邀请您一起使用台灯“书房台灯”", text(row, R.id.invitation_text));
        row.findViewById(R.id.invitation_accept).performClick();
        settle();
        // Accepting adds DAD as the lamp's second share.
        assertEquals(DAD, state.sharesOf(lamp).get(1).guest.phone);

        // Picking the shared lamp sets a guest session: not admin, and holding this share's id.
        CloudTestSupport.pickLamp(launch(MainActivity.class, null), "书房台灯");
        assertFalse(SessionState.isAdmin);
        assertEquals(state.sharesOf(lamp).get(1).id, SessionState.shareId);
    }

    @Test
    public void inTheBackgroundThePushIsANotificationARefusalLeavesNoShareAndTheAcceptedLampIsCurrent() {
        invite(openShare(), DAD, "爸爸");
        // A second lamp, owned by the third account, also invites DAD, so two invitations are
        // waiting.
        CloudState.Lamp other = state.addLamp(state.accounts.get("13800000003"), "朵朵的台灯");
        state.invite(other, DAD, "奶奶");
        switchAccount(false);
        // In the background nothing is started; exactly one notification with a content intent
        // appears instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertNotNull(shadowOf(notifications).getAllNotifications().get(0).contentIntent);

        InvitationActivity invitations = launch(InvitationActivity.class, null);
        settle();
        View refused = row(invitations, 0);
        assertEquals("13800000001 邀请您一起使用台灯“书房台灯”", text(refused, R.id.invitation_text));
        refused.findViewById(R.id.invitation_refuse).performClick();
        settle();
        // Refusing leaves only the original share and marks the first invitation as no longer
        // pending; the other invitation moves up to row 0.
        assertEquals(1, state.sharesOf(lamp).size());
        assertFalse(state.invitations.get(0).pending());
        View accepted = row(invitations, 0);
        assertEquals("13800000003 邀请您一起使用台灯“朵朵的台灯”", text(accepted, R.id.invitation_text));
        accepted.findViewById(R.id.invitation_accept).performClick();
        settle();
        // Accepting the last invitation empties the list and shows the empty view.
        assertEquals(View.VISIBLE, invitations.findViewById(R.id.invitation_empty).getVisibility());

        // The accepted lamp, not the refused one, is current on the main screen, which shows no toast.
        CustomToast.instance = null;
        launch(MainActivity.class, null);
        settle();
        // The accepted lamp's id is the current one.
        assertEquals(other.id, SessionState.connRecordId);
        assertNull(toast());
    }

    @Test
    public void wrongNumbersAreRefusedBeforeAnyCall() {
        MyShareActivity share = openShare();
        // A 10-digit number, one short of the 11 digits used elsewhere, is refused, and so is the
        // owner's own number; no invitation reaches the cloud.
        invite(share, "1380000000", "爸爸");
        assertEquals("不是正确的手机号", toast());
        invite(share, CloudTestSupport.PHONE, "我");
        assertEquals("不能是自己的号码", toast());
        assertTrue(state.invitations.isEmpty());
    }

    @Test
    public void renameCancelAndRevokeChangeTheFamily() {
        // The invitation is placed directly in the cloud, so the list opens with 家人 followed by
        // the 爸爸 invite.
        state.invite(lamp, DAD, "爸爸");
        MyShareActivity share = openShare();
        // Row 0 is the header, so row 1 is the first family entry.
        row(share, 1).findViewById(R.id.myshare_style1_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("奶奶");
        dialog.findViewById(R.id.dialogConfirm).performClick();
        settle();
        assertEquals(list("奶奶 13800000003", "爸爸 13800000002"), rows(share));

        // The accepted share uses the style1 layout and the pending invite uses style2; cancelling
        // the share moves the invite up to row 1.
        row(share, 1).findViewById(R.id.myshare_style1_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        settle();
        assertEquals(list("爸爸 13800000002"), rows(share));

        row(share, 1).findViewById(R.id.myshare_style2_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        settle();
        assertEquals(list(), rows(share));
        // Both the share and the invitation are gone from CloudState.
        assertTrue(state.sharesOf(lamp).isEmpty() && state.invitations.isEmpty());
    }

    @Test
    public void withTheTokenTakenByAnotherLoginTheRowsStayAndEachSpinnerStops() {
        state.invite(lamp, DAD, "爸爸");
        MyShareActivity share = openShare();
        // Another login for the owner takes over the token this screen uses, so every call below
        // is refused.
        state.login(lamp.owner, "other phone");
        row(share, 1).findViewById(R.id.myshare_style1_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        settle();
        // Child 0 of the pull-to-refresh view is checked as the spinner, which must be hidden
        // again after each refused call.
        assertEquals(View.GONE, share.ptrListView.getChildAt(0).getVisibility());
        row(share, 2).findViewById(R.id.myshare_style2_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        settle();
        assertEquals(View.GONE, share.ptrListView.getChildAt(0).getVisibility());
        // A refresh is refused too, and the spinner is hidden again afterwards.
        share.ptrListView.setRefreshing(true);
        settle();
        assertEquals(View.GONE, share.ptrListView.getChildAt(0).getVisibility());
        // The rows are unchanged, and the rename dialog still opens.
        assertEquals(list("家人 13800000003", "爸爸 13800000002"), rows(share));
        row(share, 1).findViewById(R.id.myshare_style1_name).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guestJoinsWithTheCode() {
        String code = state.invite(lamp, DAD, "爸爸").code;
        // DAD logs in, AddingActivity opens from that main screen, and its guest button starts
        // GuestAddingActivity.
        AddingActivity from = launch(AddingActivity.class, new Intent(CloudTestSupport.login(DAD, DAD_PASSWORD), AddingActivity.class));
        from.findViewById(R.id.adding_guest).performClick();
        GuestAddingActivity adding = launch(GuestAddingActivity.class, shadowOf(from).getNextStartedActivity());
        CloudTestSupport.assertOnScreen(adding, adding.code, adding.confirm);
        // Picks an 8-digit code that differs from the real one, so it is refused.
        enterCode(adding, code.equals("12345678") ? "87654321" : "12345678");
        assertEquals("邀请码无效", toast());
        enterCode(adding, code);
        assertEquals("添加成功", toast());
        // 1.5 s after a successful join, the screen starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(adding).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DAD, state.sharesOf(lamp).get(1).guest.phone);
        // Reusing a code that was already accepted is refused with its own message.
        enterCode(adding, code);
        assertEquals("您已经接受邀请", toast());
    }

    @Test
    public void guestRemovesTheSharedLamp() {
        // The third account is the existing 家人 guest of 书房台灯.
        MainActivity main = CloudTestSupport.login("13800000003", "guest000");
        main.findViewById(R.id.footbar_rlDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        settle();
        assertEquals("取消分享成功", toast());
        assertTrue(state.shares.isEmpty());
        // With no lamp left, connRecordId is -1 and no drawer row names 书房台灯; rows without a
        // content label, such as the header, are skipped.
        assertEquals(-1, SessionState.connRecordId);
        ListView drawer = (ListView) main.findViewById(R.id.main_lvDrawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            TextView name = (TextView) row(drawer, i).findViewById(R.id.drawer_list_tvContent);
            assertTrue(name == null || !"书房台灯".contentEquals(name.getText()));
        }
    }

    /** Logs in as the lamp's owner and opens its share screen, which loads the family 300 ms later. */
    private MyShareActivity openShare() {
        CloudTestSupport.login(CloudTestSupport.PHONE, CloudTestSupport.PASSWORD);
        MyShareActivity share = launch(MyShareActivity.class, null);
        // Advances 300 ms so the delayed family load runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        return share;
    }

    private static void invite(MyShareActivity share, String phone, String name) {
        share.phoneEdit.setText(phone);
        share.nameEdit.setText(name);
        share.sendButton.performClick();
        settle();
    }

    /** The owner logs out and the invited account logs in, with the app in the foreground or not. */
    private static void switchAccount(boolean foreground) {
        SessionState.clearAllSession();
        // Clears cached data as well as the session, so the next login starts without the owner's
        // data.
        CacheUtils.deleteCache(RuntimeEnvironment.getApplication(), -1, 2);
        // This setting decides whether the push arrives as a started screen or as a notification.
        CloudTestSupport.setForeground(foreground);
        CloudTestSupport.login(DAD, DAD_PASSWORD);
    }

    private static void enterCode(GuestAddingActivity adding, String code) {
        adding.code.setText(code);
        adding.confirm.performClick();
        settle();
    }

    /** The list's row at this position, laid out. */
    private static View row(android.app.Activity activity, int position) {
        // MyShareActivity keeps its list inside the pull-to-refresh view, while
        // InvitationActivity's is found by id.
        return row((ListView) (activity instanceof MyShareActivity
                ? ((MyShareActivity) activity).ptrListView.getRefreshableView() : activity.findViewById(R.id.invitation_list)), position);
    }

    private static View row(ListView list, int position) {
        // Measures and lays out the list at a fixed 1080x1920, so the adapter's rows exist as
        // children before getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // getChildAt gives null for a position past the last laid-out row.
        return list.getChildAt(position);
    }

    /** "role phone" of each family row after the header. */
    private static List<String> rows(MyShareActivity share) {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header and stops at the first null row; each row is laid out
        // twice, once for the check and once for reading.
        for (int i = 1; row(share, i) != null; i++) {
            View row = row(share, i);
            // Rows with a style1 name view are read with the style1 ids; all others with the
            // style2 ids.
            rows.add(row.findViewById(R.id.myshare_style1_nameText) != null
                    ? text(row, R.id.myshare_style1_nameText) + " " + text(row, R.id.myshare_style1_phone)
                    : text(row, R.id.myshare_style2_name) + " " + text(row, R.id.myshare_style2_phone));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> list(String... items) {
        return java.util.Arrays.asList(items);
    }
}
