package cn.jpush.proto.common.packets;

/** Stand-in for the push SDK's acknowledgement sent back for a message: its id and flags. */
public final class AckMessage {
    public final long id;
    public final int flags;

    public AckMessage(long id, int flags) {
        this.id = id;
        this.flags = flags;
    }
}
