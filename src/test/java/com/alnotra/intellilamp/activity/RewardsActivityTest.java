/*
 * Tests the reward screen opened from the footbar: which picture is framed as chosen, and sending
 * a reward for a lamp. Sending works once a day for each lamp. A second send by the same admin
 * shows a refusal toast. A send by a guest of that lamp shows a dialog naming who already sent,
 * and the cloud's sender stays the admin's account.
 */
package com.alnotra.intellilamp.activity;

import static com.alnotra.intellilamp.CloudTestSupport.PASSWORD;
import static com.alnotra.intellilamp.CloudTestSupport.PHONE;
import static com.alnotra.intellilamp.CloudTestSupport.login;
import static com.alnotra.intellilamp.CloudTestSupport.openFromFootbar;
import static com.alnotra.intellilamp.CloudTestSupport.pickLamp;
import static com.alnotra.intellilamp.CloudTestSupport.relogin;
import static com.alnotra.intellilamp.CloudTestSupport.settle;
import static com.alnotra.intellilamp.CloudTestSupport.toast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/** J16 a reward for the child, once a day per lamp. */
@RunWith(RobolectricTestRunner.class)
public class RewardsActivityTest {

    /**
     * Stub cloud, started fresh for each test.
     */
    private CloudState cloud;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    /**
     * The footbar tag selects the admin or guest footbar, and settle lets the send's reply and its
     * toast arrive before the caller checks.
     */
    private static void send(MainActivity main, String footbar) {
        RewardsActivity rewards = openFromFootbar(main, footbar, R.id.footbar_rlReward, RewardsActivity.class);
        rewards.findViewById(R.id.rewards_send).performClick();
        settle();
    }

    @Test
    public void aPickFramesOnlyThePickedPicture() {
        RewardsActivity rewards = openFromFootbar(login(PHONE, PASSWORD), "fbadmin", R.id.footbar_rlReward, RewardsActivity.class);
        // The picture grid, whose visible children carry a frame view that marks the chosen
        // picture.
        GridView grid = rewards.findViewById(R.id.rewards_gridview);
        // Each measure pass binds the first reward into a spare cell that is not on screen.
        grid.requestLayout();
        settle();
        // Before any tap, only the first picture is framed.
        assertEquals("[0]", framed(grid));
        // The click passes the child at position 3 and that position's own item id.
        grid.performItemClick(grid.getChildAt(3), 3, grid.getItemIdAtPosition(3));
        // Layout runs again so the rebound cells show the new choice.
        grid.requestLayout();
        settle();
        assertEquals("[3]", framed(grid));
    }

    private static String framed(GridView grid) {
        // Indexes of the grid's children whose frame is visible, returned as a list string such as
        // "[3]".
        List<Integer> framed = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.reward_frame).getVisibility() == View.VISIBLE) framed.add(i);
        }
        return framed.toString();
    }

    @Test
    public void aRewardIsSentOnceAndTheSecondTheSameDayIsRefused() {
        // The first lamp, which the guest account also shares.
        CloudState.Lamp lamp = cloud.lamps.values().iterator().next();
        MainActivity main = login(PHONE, PASSWORD);
        send(main, "fbadmin");
        // The first send succeeds and stores the picture id on the lamp.
        assertEquals("奖励发送成功", toast());
        assertEquals(1, lamp.rewardImgid);

        // A second send the same day by the same admin is refused with a toast.
        send(main, "fbadmin");
        assertEquals("今日奖励已发送，明日再来吧", toast());

        // The guest is also refused for this lamp, because the daily limit covers the lamp and not
        // the sender.
        main = relogin(main, "13800000003", "guest000");
        pickLamp(main, lamp.nickname);
        send(main, "fbguest");
        // The guest's refusal is shown as a dialog instead of a toast, with its own info text.
        TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reward_sent_info);
        assertEquals("今日奖励(1次)已被“小明妈妈”的家人发过，请您明天再发送吧~", info.getText().toString());
        // The sender is still the admin's account object from the cloud's account map.
        assertEquals(cloud.accounts.get(PHONE), lamp.rewardSender);
    }
}
