package cn.jpush.android.service;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the push SDK's native socket layer (JNI-shaped, long handles): one TCP connection a
 * handle, to the server that the init step set (ConnectionHelper); it names no address. Each frame
 * goes as a 4-byte length and the frame (layout in JobParser); answers go as frames of command 4
 * (message) and 26 (control).
 */
public final class PushProtocol {
    private static final Map<Long, Socket> SOCKETS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong();

    public static long InitConn() {
        return NEXT.incrementAndGet();
    }

    public static int Connect(long conn, String host, int port) {
        try {
            SOCKETS.put(conn, new Socket(host, port));
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    public static long Close(long conn) {
        Stop(conn);
        return 0L;
    }

    public static void Stop(long conn) {
        Socket socket = SOCKETS.remove(conn);
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Reads one frame into buf: its length, -994 on timeout, below 0 on a failure. */
    public static int RecvPush(long conn, byte[] buf, int timeoutSec) {
        Socket socket = SOCKETS.get(conn);
        if (socket == null) {
            return -1;
        }
        try {
            socket.setSoTimeout(timeoutSec * 1000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readInt();
            if (length > buf.length) {
                return -2;
            }
            in.readFully(buf, 0, length);
            return length;
        } catch (SocketTimeoutException e) {
            return -994;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int MsgResponse(long conn, int code, String appKey, byte version, long msgId, long ack,
            String deviceId) {
        return Send(conn, frame((byte) 4, code, version, msgId, ack, String.valueOf(appKey), String.valueOf(deviceId)));
    }

    public static int CtrlResponse(long conn, int code, String appKey, long msgId, String channel, String deviceId) {
        return Send(conn, frame((byte) 26, code, msgId, String.valueOf(appKey), String.valueOf(channel),
                String.valueOf(deviceId)));
    }

    /** Writes one frame; 0 when sent. */
    public static int Send(long conn, byte[] frame) {
        Socket socket = SOCKETS.get(conn);
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** A frame of the parts in order: Byte, Integer, Long, String (UTF), byte[]. */
    public static byte[] frame(Object... parts) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Object part : parts) {
                if (part instanceof Byte) {
                    out.writeByte((Byte) part);
                } else if (part instanceof Integer) {
                    out.writeInt((Integer) part);
                } else if (part instanceof Long) {
                    out.writeLong((Long) part);
                } else if (part instanceof String) {
                    out.writeUTF((String) part);
                } else {
                    out.write((byte[]) part);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
