package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.PushCore;
import cn.jpush.android.api.JPushInterface;

/**
 * Stand-in for the push SDK's Service: starts the connection task on message 1011 (ServiceHandler)
 * with a sender thread, and keeps the connection state that the handler's messages report.
 */
public class PushService extends Service {
    public static Object locationConfig;
    public static Object locationPolicy;
    public static Object locationOption;
    PushWorker worker;
    PushConnectionTask connection;
    ServiceHandler handler;
    boolean connected;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new ServiceHandler(this);
        worker = new PushWorker();
        worker.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.sendEmptyMessage(1011);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        closeConnection(connection);
        worker.interrupt();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void startConnection() {
        connection = new PushConnectionTask(getApplicationContext(), handler);
        new Thread(connection).start();
    }

    static void closeConnection(PushConnectionTask connection) {
        if (connection != null) {
            connection.stop();
        }
    }

    /** 7306: the login was refused; the next connection registers again. */
    static void onLoginRefused(long conn, int code) {
        PushCore.setRegistered(false);
    }

    /** 7304: logged in. */
    static void onLoggedIn(PushService service, long conn) {
        service.connected = true;
        service.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).setPackage(service.getPackageName())
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
    }

    /** 1004 / 1005: push switched on or off. */
    static void setPushEnabled(PushService service, boolean enabled) {
        PushCore.setPushEnabled(service, enabled);
    }

    /** 7301: the connection closed. */
    static void onDisconnected(PushService service, long conn) {
        service.connected = false;
        service.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).setPackage(service.getPackageName())
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
    }

    /** 7303: the server acknowledged; the stand-in has nothing to do. */
    static void onAcknowledged(PushService service, long conn) {
    }

    /** 1022: ends the service. */
    static void shutDown(PushService service) {
        service.stopSelf();
    }
}
