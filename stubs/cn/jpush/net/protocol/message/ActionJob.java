package cn.jpush.net.protocol.message;

import cn.jpush.net.request.Packet;

/** Stand-in for the push SDK's request-response job (command 100) carrying a reply packet. */
public final class ActionJob extends Job {
    public Packet packet;

    public ActionJob() {
        super(100);
    }

    public Header getMeta() {
        return header;
    }
}
