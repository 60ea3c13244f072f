package cn.jpush.proto.common.packets;

import cn.jpush.net.protocol.message.Job;

/** Stand-in for the push SDK's control job (command 25): message id and JSON payload. */
public final class CtrlResponse extends Job {
    public long msgId;
    public String payload;

    public CtrlResponse() {
        super(25);
    }
}
