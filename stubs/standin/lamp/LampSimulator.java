package standin.lamp;

import android.os.Handler;
import android.os.HandlerThread;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import standin.cloud.CloudState;

/**
 * Stand-in for the study lamp during Wi-Fi setup by sound. It hears the tokens that the sound player plays,
 * decodes them with the app's alphabet into SSID, password and user id, binds itself to that user in the cloud
 * stand-in (a new lamp, child birth date "1970-01-01"), and answers the phone as the lamp does: UDP datagrams of
 * 8 bytes (little-endian int code, int bound flag) to port 3333 on this machine, 21 (joined the Wi-Fi) and then
 * 22 (reached the cloud), on the phone's clock (Android's SystemClock, which tests run on). A lamp bound to
 * another account sends 22 with the bound flag 1 and binds nothing.
 */
public final class LampSimulator {

    /** The alphabet the app encodes the Wi-Fi details with (token = index). */
    static final String ALPHABET =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@_~!#$%^&*,:;./\\[]{}<>|`+-=\"";
    static final String SSID_END = "`0l";
    static final String PASSWORD_END = "`o1";
    public static final int PHONE_PORT = 3333;

    /** When set, the lamp hears nothing and so never answers. */
    public static volatile boolean silent;
    /** Device id of the lamp in front of the phone; 0: a new lamp that the cloud does not know yet. */
    public static volatile int deviceid;
    /** What the lamp decoded last: SSID, password, user id. */
    public static volatile String ssid;
    public static volatile String password;
    public static volatile int userid;

    private LampSimulator() {
    }

    /** The lamp hears {@code len} tokens played by the phone; it answers on its own looper thread. */
    public static void hear(int[] tokens, int len) {
        if (silent) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if (tokens[i] >= 0 && tokens[i] < ALPHABET.length()) {
                text.append(ALPHABET.charAt(tokens[i]));
            }
        }
        String payload = text.toString();
        int ssidEnd = payload.indexOf(SSID_END);
        int passwordEnd = payload.lastIndexOf(PASSWORD_END);
        if (ssidEnd < 0 || passwordEnd < ssidEnd) {
            return;
        }
        ssid = payload.substring(0, ssidEnd);
        password = payload.substring(ssidEnd + SSID_END.length(), passwordEnd);
        userid = Integer.parseInt(payload.substring(passwordEnd + PASSWORD_END.length()));
        final int user = userid;
        final int lampId = deviceid;
        // It joins the Wi-Fi after ten seconds and reaches the cloud five seconds later; the phone waits up to 120 s.
        final HandlerThread lamp = new HandlerThread("lamp");
        lamp.start();
        final Handler handler = new Handler(lamp.getLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                send(21, 0);
            }
        }, 10000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean mine;
                synchronized (CloudState.class) {
                    mine = CloudState.get().bindLamp(user, lampId);
                }
                send(22, mine ? 0 : 1);
                lamp.quit();
            }
        }, 15000);
    }

    static void send(int code, int flag) {
        byte[] data = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(code).putInt(flag).array();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), PHONE_PORT));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
