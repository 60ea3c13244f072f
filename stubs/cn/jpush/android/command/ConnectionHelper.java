package cn.jpush.android.command;

import android.content.Context;
import android.os.Message;

import cn.jpush.android.PushCore;
import cn.jpush.android.service.InitInfo;
import cn.jpush.android.service.PushConnectionTask;
import cn.jpush.android.service.PushProtocol;

/**
 * Stand-in for the push SDK's connection steps. The init answer comes from the system property
 * push.server ("host:port"; none set, no connection); register (frame command 1: app key, device id)
 * and login (command 2: uid, app key) only send, and the server's answer arrives as a job.
 */
public final class ConnectionHelper {
    /** The Bundle key of the connection id in the messages to ServiceHandler. */
    public static final String KEY_CONNECTION = "connection";

    public static InitInfo loadInitInfo(Context context) {
        String server = System.getProperty("push.server");
        if (server == null) {
            return null;
        }
        InitInfo info = new InitInfo();
        info.primaryEntry = server;
        info.entries.add(server);
        info.entries.add(server);
        return info;
    }

    public static boolean initConnection(PushConnectionTask task, long conn, InitInfo info) {
        return info != null && PushProtocol.Connect(conn, PushCore.host, PushCore.port) == 0;
    }

    public static boolean register(Context context, long conn, boolean retry) {
        return PushProtocol.Send(conn, PushProtocol.frame((byte) 1, String.valueOf(PushCore.getAppKey()),
                String.valueOf(PushCore.getDeviceId()))) == 0;
    }

    /** 0 when sent, below 0 when not. */
    public static int login(Context context, long conn) {
        return PushProtocol.Send(conn, PushProtocol.frame((byte) 2, PushCore.getUid(),
                String.valueOf(PushCore.getAppKey()))) == 0 ? 0 : -1;
    }

    public static void sendMessage(Message msg, long conn) {
        msg.getData().putLong(KEY_CONNECTION, conn);
        msg.sendToTarget();
    }

    public static void restartComponent(Context context, int mode) {
        DeviceInfoUtil.restartPushService(context);
    }
}
