package com.alnotra.intellilamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** WiFiSettingActivity: the step indicator moves the pager; the lamp's UDP reply is decoded (code at byte 0, bound flag at byte 4). */
@RunWith(RobolectricTestRunner.class)
public class WiFiStepsTest {

    private ActivityController<WiFiSettingActivity> controller;

    @After
    public void tearDown() {
        // open() sets the controller, and every test calls open() first.
        controller.destroy();
    }

    private WiFiSettingActivity open() throws ReflectiveOperationException {
        // Butter Knife's click debounce is one static flag, re-set by a runnable posted on each click; a test
        // that ends without running its looper leaves it off, and every later @OnClick is dropped.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // SessionState is static and outlives each test. The pending lamp is cleared before each
        // activity is built.
        SessionState.resetPendingLampState();
        controller = Robolectric.buildActivity(WiFiSettingActivity.class).setup();
        return controller.get();
    }

    @Test
    public void nextAndBackMoveThePagerThroughTheIndicator() throws Exception {
        WiFiSettingActivity activity = open();
        ((EditText) activity.findViewById(R.id.wifi_step1_password)).setText("secret88");
        activity.findViewById(R.id.wifi_step1_nextStep).performClick();
        // The pager move is checked only after the main looper runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.container.getCurrentItem());
        // Back is checked without idling, so it must move the pager at once.
        activity.back.performClick();
        assertEquals(0, activity.container.getCurrentItem());
    }

    @Test
    public void stepOneOffersNoNextStepWhileWiFiIsOnButJoinedToNoNetwork() throws Exception {
        // Robolectric's Wi-Fi is on with no network: getSSID gives "<unknown ssid>".
        WiFiSettingActivity activity = open();
        TextView ssid = (TextView) activity.findViewById(R.id.wifi_step1_textSSID);
        // "<unknown ssid>" shows as empty text, not as a name.
        assertEquals("", ssid.getText().toString());
        assertFalse(activity.findViewById(R.id.wifi_step1_nextStep).isClickable());

        // Tapping the name shows the hint, but next stays off while no network is joined.
        activity.findViewById(R.id.wifi_step1_SSID).performClick();
        assertEquals(activity.getString(R.string.step1_SSID_hint), ssid.getText().toString());
        assertFalse(activity.findViewById(R.id.wifi_step1_nextStep).isClickable());
    }

    @Test
    public void aStepTwoPageShownBeforeItsViewExistsIsSetUpOnceItDoes() throws Exception {
        WiFiSettingActivity activity = open();
        // Step 2 is set on a fresh activity before its page view exists. The idle lets the page be
        // made and then set up.
        activity.setCurrentStep(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wifi_title2),
                ((TextView) activity.findViewById(R.id.wifi_setting_title)).getText().toString());
        assertEquals(activity.getString(R.string.wifi_third_step2_next),
                ((TextView) activity.fragments.get(2).getView().findViewById(R.id.wifi_third_step2_nextstep)).getText().toString());
    }

    @Test
    public void udpReplyCodeAndBoundFlagAreReadAsLittleEndianInts() throws Exception {
        WiFiSettingActivity activity = open();
        DatagramSocket lamp = new DatagramSocket();
        try {
            // The receive loop as step 3 starts it when the sound has played, on a free port.
            activity.socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            activity.workerThread = new HandlerThread("udp");
            activity.workerThread.start();
            activity.messageHandler = activity.new WiFiMessageHandler(activity.workerThread.getLooper());
            activity.receiveTask = new ReceiveTask(activity);
            activity.receiving = true;
            // The receive loop runs on the worker thread, not the main looper, so waitFor must
            // also sleep in real time.
            activity.messageHandler.post(activity.receiveTask);
            SessionState.guideShownD = true;
            // Step 4 is reached through each earlier step.
            for (int step = 1; step <= 4; step++) {
                activity.setCurrentStep(step);
            }

            // 22 + 256 is not 22: all four bytes of the code count.
            send(lamp, activity, 22 + 256, 1);
            // Code 21 sets guideShownC with no dialog, and the reply before it must not have shown
            // one either.
            send(lamp, activity, 21, 0);
            waitFor(() -> SessionState.guideShownC);
            assertNull(ShadowDialog.getLatestDialog());

            // Lamp on the cloud but bound to another account: polling stops and the replace dialog shows.
            send(lamp, activity, 22, 1);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertFalse(SessionState.guideShownD);
            assertFalse(SessionState.guideShownC);
        } finally {
            lamp.close();
        }
    }

    /** The lamp's 8-byte reply: code, then bound flag, little-endian. */
    private static void send(DatagramSocket lamp, WiFiSettingActivity activity, int code, int flag) throws Exception {
        // Code 22 with flag 1 goes out as 16 00 00 00 01 00 00 00.
        byte[] reply = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(code).putInt(flag).array();
        lamp.send(new DatagramPacket(reply, 8, activity.socket.getLocalSocketAddress()));
    }

    /** Lets the receive loop (which polls every 200 ms) and the main looper run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each a 10 ms real sleep plus 200 ms of main-looper time. About 5 s
        // of real time, then "timed out".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
