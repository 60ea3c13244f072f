package cn.jpush.android.device;

/** Stand-in for the push SDK's timing of a step, for the debug log. */
public class TimedEvent {
    public static String[] labels = {" took ", "event ", " ms"};
    public String eventName;
    public long startTime = System.currentTimeMillis();
    public boolean finished;

    public TimedEvent(String tag, String name) {
        eventName = tag + name;
    }
}
