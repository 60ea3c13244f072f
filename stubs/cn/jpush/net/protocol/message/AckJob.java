package cn.jpush.net.protocol.message;

/** Stand-in for the push SDK's acknowledgement job (command 19) with its code. */
public final class AckJob extends Job {
    public int code;

    public AckJob() {
        super(19);
    }
}
