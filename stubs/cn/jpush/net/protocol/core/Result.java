package cn.jpush.net.protocol.core;

import cn.jpush.net.request.Packet;

/** Stand-in for the push SDK's outbound request: its id and the packet to send. */
public final class Result {
    public final long id;
    public final Packet packet;

    public Result(long id, Packet packet) {
        this.id = id;
        this.packet = packet;
    }
}
