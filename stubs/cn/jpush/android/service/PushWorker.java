package cn.jpush.android.service;

import cn.jpush.net.protocol.core.Result;
import cn.jpush.net.protocol.message.Job;
import cn.jpush.proto.common.packets.AckMessage;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the push SDK's sender thread (PushService.worker): writes acknowledgements (frames of
 * command 19: id, flags) and requests (command 100: id, encoded packet) to the connection in order.
 */
final class PushWorker extends Thread {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    PushWorker() {
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            while (true) {
                queue.take().run();
            }
        } catch (InterruptedException e) {
            // the service ended
        }
    }

    void send(final long conn, final Object job) {
        queue.add(new Runnable() {
            @Override
            public void run() {
                if (job instanceof AckMessage) {
                    PushProtocol.Send(conn, PushProtocol.frame((byte) 19, ((AckMessage) job).id, ((AckMessage) job).flags));
                } else if (job instanceof Job) {
                    Job.Header header = ((Job) job).getHeader();
                    PushProtocol.Send(conn, PushProtocol.frame((byte) 19, header.id, header.flags));
                }
            }
        });
    }

    void sendRequest(final Result request, int timeout) {
        queue.add(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] body = com.a.b.a.e.a(request.packet.serialize());
                    PushProtocol.Send(PushConnectionTask.connectionId.get(), PushProtocol.frame((byte) 100, request.id, body));
                } catch (IOException e) {
                    android.util.Log.w("PushWorker", e);
                }
            }
        });
    }
}
