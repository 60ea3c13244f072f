/*
 * Drives the admin and guest lamp-mode screens against a stub cloud that is started fresh for each
 * test. Each test logs in, opens a screen from the footbar and taps its views. It calls settle so
 * requests reach the cloud before the lamp record is checked. The tests then read that record to
 * see what each screen sent, and when: a mode switch goes out at once, a height edit goes out on
 * leaving, and a sound or interval goes out when its picker closes. The last test also cuts the
 * network while the sound picker sends, then resumes the mode screen.
 */
package com.alnotra.intellilamp.activity;

import static com.alnotra.intellilamp.CloudTestSupport.PASSWORD;
import static com.alnotra.intellilamp.CloudTestSupport.PHONE;
import static com.alnotra.intellilamp.CloudTestSupport.launch;
import static com.alnotra.intellilamp.CloudTestSupport.login;
import static com.alnotra.intellilamp.CloudTestSupport.nextStarted;
import static com.alnotra.intellilamp.CloudTestSupport.openFromFootbar;
import static com.alnotra.intellilamp.CloudTestSupport.pickLamp;
import static com.alnotra.intellilamp.CloudTestSupport.relogin;
import static com.alnotra.intellilamp.CloudTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.cloud.CloudState;

/** J10 lamp mode (admin), J11 sounds and interval, J12 lamp mode (guest). */
@RunWith(RobolectricTestRunner.class)
public class ModeAdminActivityTest {

    /**
     * Stub cloud for this test, replaced in setUp so no lamp edits leak into the next test.
     */
    private CloudState cloud;
    /**
     * First lamp in the cloud's map. Tests set its fields before opening a screen and read them
     * afterwards to see what the app sent.
     */
    private CloudState.Lamp lamp;

    @Before
    public void setUp() {
        cloud = CloudTestSupport.start();
        lamp = cloud.lamps.values().iterator().next();
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    /** Taps a view and lets ButterKnife's tap filter open again. */
    private static void tap(Activity activity, int id) {
        // A performClick alone leaves the next tap on any view swallowed, so consecutive taps in a
        // test depend on the idle that follows.
        activity.findViewById(id).performClick();
        // Runs everything posted to the main looper, but not network replies, which is why callers
        // add settle after taps that send.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void modeAndHeightGoOutWhenLeavingAndAGuestSeesThem() {
        lamp.height = 20;
        MainActivity main = login(PHONE, PASSWORD);
        ModeAdminActivity mode = openFromFootbar(main, "fbadmin", R.id.footbar_rlMode, ModeAdminActivity.class);
        // The masker covers the controls while the lamp is not in the mode the switch turns on.
        assertEquals(View.VISIBLE, mode.findViewById(R.id.mode_masker).getVisibility());

        tap(mode, R.id.sbMode);
        // The switch sends the new pattern straight away, so the cloud holds 1 before the screen
        // is left.
        settle();
        assertEquals(1, lamp.pattern);
        assertEquals(View.GONE, mode.findViewById(R.id.mode_masker).getVisibility());
        tap(mode, R.id.mode_ivSubtract);
        tap(mode, R.id.mode_ivSubtract);
        // Two minus taps from the starting 20 show 18, and the change stays on the screen only.
        assertEquals("18", text(mode, R.id.mode_tvHeight));
        tap(mode, R.id.mode_ivPlus);
        tap(mode, R.id.mode_ivPlus);
        // The cloud still holds the starting 20 while the screen is open.
        assertEquals(20, lamp.height);
        tap(mode, R.id.navibar_ivBack);
        // The back arrow is where the height goes out, and settle lets that request land before
        // the check.
        settle();
        assertEquals(22, lamp.height);

        // The guest account sees the same lamp only after picking it by its nickname.
        main = relogin(main, "13800000003", "guest000");
        pickLamp(main, lamp.nickname);
        ModeGuestActivity guest = openFromFootbar(main, "fbguest", R.id.footbar_rlMode, ModeGuestActivity.class);
        // Pattern 1, set by the admin above, makes the guest screen show its mode box.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.mode_modeBox).getVisibility());
        assertEquals("22", text(guest, R.id.mode_tvHeight));
        // The sound name and interval come from the lamp's stored settings, which this test never
        // changes.
        assertEquals("叮咚", text(guest, R.id.mode_tvSoundPosture));
        assertEquals("40min", text(guest, R.id.mode_tvDuration));
    }

    @Test
    public void aSoundAndAnIntervalChosenAreSaved() {
        // Robolectric's MediaPlayer fails on a source it has no info for, so every source is given
        // a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Starting in pattern 1 opens the screen with the masker already off, as the first test
        // shows.
        lamp.pattern = 1;
        ModeAdminActivity mode = openFromFootbar(login(PHONE, PASSWORD), "fbadmin", R.id.footbar_rlMode, ModeAdminActivity.class);

        tap(mode, R.id.mode_rlSoundPosture);
        // The row tap only records an intent; nextStarted takes that intent and launch builds the
        // picker from it.
        SoundActivity sound = launch(SoundActivity.class, nextStarted(mode));
        ListView list = (ListView) sound.findViewById(R.id.sound_listview);
        // Arguments are the row view, position 2 and id 2.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a row previews its sound before anything is saved.
        assertTrue(sound.player.isPlaying());
        tap(sound, R.id.navibar_ivBack);
        settle();
        // The sound choice reaches the cloud when the picker is closed with back.
        assertEquals(2, lamp.pmusicid);

        // The interval row opens the same SoundActivity, showing a different list.
        tap(mode, R.id.mode_rlDuration);
        sound = launch(SoundActivity.class, nextStarted(mode));
        list = (ListView) sound.findViewById(R.id.sound_listview);
        list.performItemClick(list.getChildAt(3), 3, 3);
        tap(sound, R.id.navibar_ivBack);
        settle();
        // Row 3 of the interval list is stored as 60.
        assertEquals(60, lamp.learninterval);
        // Saving the interval leaves the sound chosen earlier untouched.
        assertEquals(2, lamp.pmusicid);
    }

    @Test
    public void aHeightEditSurvivesASoundPickSentOfflineAndTheRefetchEnds() {
        lamp.pattern = 1;
        ModeAdminActivity mode = openFromFootbar(login(PHONE, PASSWORD), "fbadmin", R.id.footbar_rlMode, ModeAdminActivity.class);
        tap(mode, R.id.mode_ivPlus);
        tap(mode, R.id.mode_rlSoundPosture);
        SoundActivity sound = launch(SoundActivity.class, nextStarted(mode));
        // Launching the picker does not pause the screen beneath it, so the pause is called by
        // hand to give the later resume a real pause before it.
        new Instrumentation().callActivityOnPause(mode);
        // The pick goes out with the phone offline, so no reply to it ever comes.
        ConnectivityManager network = (ConnectivityManager) sound.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be given back after the offline pick.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is what the app sees as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        ListView list = (ListView) sound.findViewById(R.id.sound_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Back sends the pick with no network, so it never gets a reply.
        tap(sound, R.id.navibar_ivBack);
        shadowOf(network).setActiveNetworkInfo(online);

        // Resuming the mode screen makes it fetch the lamp again, and settle lets that fetch
        // finish.
        new Instrumentation().callActivityOnResume(mode);
        settle();
        // The unsent plus edit is still on screen after the refetch has ended.
        assertEquals("26", text(mode, R.id.mode_tvHeight));
        tap(mode, R.id.navibar_ivBack);
        settle();
        // Leaving still sends the edited height even though the earlier sound request went
        // unanswered.
        assertEquals(26, lamp.height);
        assertEquals(1, lamp.pmusicid);
    }
}
