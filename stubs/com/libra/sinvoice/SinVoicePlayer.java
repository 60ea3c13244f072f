package com.libra.sinvoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the sound-wave player that sends Wi-Fi details to the lamp as tones. It plays no
 * sound: play() hands the tokens on (see sendToLamp) and reports the start and then the end of
 * playing to the listener on the main looper.
 */
public class SinVoicePlayer {

    /** Told when playing starts and ends. */
    public interface Listener {
        void onSinVoicePlayStart();

        void onSinVoicePlayEnd();

        /** The app's listener (WiFiStep3Fragment) implements it; this player never reports tokens. */
        void onSinToken(int[] tokens);
    }

    /** Highest token value; the code book holds the 90 symbols of the app's text alphabet. */
    private static final int MAX_ENCODER_INDEX = 89;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public void init(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getMaxEncoderIndex() {
        return MAX_ENCODER_INDEX;
    }

    public void play(final int[] tokens, final int len, boolean repeat, int muteInterval) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSinVoicePlayStart();
                }
                sendToLamp(tokens, len);
                if (listener != null) {
                    listener.onSinVoicePlayEnd();
                }
            }
        });
    }

    /** Drops a playing that has not started yet. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void uninit() {
        stop();
        listener = null;
    }

    /**
     * The one place where the played tokens leave the player, as the lamp would hear them: the
     * lamp stand-in hears them.
     */
    private static void sendToLamp(int[] tokens, int len) {
        standin.lamp.LampSimulator.hear(tokens, len);
    }
}
