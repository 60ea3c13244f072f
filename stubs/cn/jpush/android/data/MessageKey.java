package cn.jpush.android.data;

/** Stand-in for the push SDK's duplicate-filter key: the message id of the one and the content of the other. */
public final class MessageKey {
    private final String id;
    private final String content;

    public MessageKey(MessageData idSource, MessageData contentSource) {
        id = idSource.messageId;
        content = contentSource.content;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageKey && String.valueOf(id).equals(String.valueOf(((MessageKey) o).id))
                && String.valueOf(content).equals(String.valueOf(((MessageKey) o).content));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode() * 31 + String.valueOf(content).hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
