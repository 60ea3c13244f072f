package cn.jpush.android.service;

/** Stand-in for the push SDK's service constants: how a component is restarted. */
public final class Constants {
    public static final int RESTART_COMPONENT_RECEIVER = 1;
}
