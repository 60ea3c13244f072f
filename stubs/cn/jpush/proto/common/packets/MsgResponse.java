package cn.jpush.proto.common.packets;

import cn.jpush.net.protocol.message.Job;

/** Stand-in for the push SDK's pushed-message job (command 3): type, message id and text body. */
public final class MsgResponse extends Job {
    public int type;
    public long msgId;
    public String body;

    public MsgResponse() {
        super(3);
    }
}
