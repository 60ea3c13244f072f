package cn.jpush.net.protocol.message;

import cn.jpush.net.request.Packet;
import cn.jpush.proto.common.packets.CtrlResponse;
import cn.jpush.proto.common.packets.MsgResponse;
import com.google.protobuf.InvalidProtocolBufferException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Stand-in for the push SDK's frame parser, in the frame layout of the PushProtocol stand-in:
 * command (1 byte), id (8), flags (4), then by command: 3 type (1), message id (8), text; 19 code (4);
 * 25 message id (8), text; 100 an encoded Packet; 10 nothing. Other commands give null.
 */
public final class JobParser {
    public static Job parse(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data);
        int command = in.get() & 0xff;
        Job job;
        if (command == 3) {
            MsgResponse msg = new MsgResponse();
            job = msg;
            readHeader(job, in);
            msg.type = in.get();
            msg.msgId = in.getLong();
            msg.body = new String(remaining(in), Charset.forName("UTF-8"));
        } else if (command == 19) {
            AckJob ack = new AckJob();
            job = ack;
            readHeader(job, in);
            ack.code = in.getInt();
        } else if (command == 25) {
            CtrlResponse ctrl = new CtrlResponse();
            job = ctrl;
            readHeader(job, in);
            ctrl.msgId = in.getLong();
            ctrl.payload = new String(remaining(in), Charset.forName("UTF-8"));
        } else if (command == 100) {
            ActionJob action = new ActionJob();
            job = action;
            readHeader(job, in);
            try {
                action.packet = new Packet(remaining(in));
            } catch (InvalidProtocolBufferException e) {
                action.status = 10000;
            }
        } else if (command == 10) {
            job = new Job(10);
            readHeader(job, in);
        } else {
            return null;
        }
        return job;
    }

    private static void readHeader(Job job, ByteBuffer in) {
        job.header.id = in.getLong();
        job.header.flags = in.getInt();
    }

    private static byte[] remaining(ByteBuffer in) {
        byte[] bytes = new byte[in.remaining()];
        in.get(bytes);
        return bytes;
    }
}
