package cn.jpush.android.api;

/**
 * Stand-in for the push client's broadcast contract: the actions it sends to the app's receiver
 * and the extras they carry. The values are this stand-in's own.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "standin.push.action.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "standin.push.action.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "standin.push.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "standin.push.action.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "standin.push.action.RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "standin.push.action.CONNECTION_CHANGE";

    public static final String EXTRA_REGISTRATION_ID = "standin.push.extra.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "standin.push.extra.MESSAGE";
    public static final String EXTRA_EXTRA = "standin.push.extra.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "standin.push.extra.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "standin.push.extra.CONNECTION_CHANGE";
}
