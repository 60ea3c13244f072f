package cn.jpush.android;

/** Stand-in for the push SDK's connection state, logged by the receive loop. */
public final class PushState {
    public static int state;
}
