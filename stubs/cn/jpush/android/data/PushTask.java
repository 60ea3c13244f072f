package cn.jpush.android.data;

/** Stand-in for the push SDK's scheduled (local) notification: id, when, content. */
public class PushTask {
    public long id;
    public long triggerTime;
    public String content;

    public String getContent() {
        return content;
    }
}
