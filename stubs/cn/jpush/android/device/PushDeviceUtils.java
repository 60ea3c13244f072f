package cn.jpush.android.device;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import cn.jpush.android.PushCore;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.MessageData;
import cn.jpush.android.service.PushService;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's device helpers: device facts, digests, network state and the
 * broadcasts to the app. The app-facing message broadcast goes to the app's own package with the
 * message's title, content and extras.
 */
public final class PushDeviceUtils {
    public static String getCpuInfo() {
        return Build.HARDWARE;
    }

    public static String getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** Total memory in MB. */
    public static double getMemorySize(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem / 1048576.0;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /** The first non-loopback IPv4 address, or "". */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getClientInfo(Context context) {
        return context.getPackageName() + "/" + Build.VERSION.RELEASE;
    }

    public static String getAppKey(Context context) {
        return PushCore.getAppKey();
    }

    public static String md5HexCharset(String text) {
        return digestHex(text.getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }

    /** MD5 of the bytes, in hex. */
    public static String digestHex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the app's package carries a signature. */
    @SuppressWarnings("deprecation")
    public static boolean isSignatureValid(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info.signatures != null && info.signatures.length > 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The exported push Services of the other installed apps. */
    public static List<ComponentName> findExportedPushServices(Context context) {
        List<ComponentName> names = new ArrayList<>();
        for (PackageInfo pkg : context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES)) {
            for (ServiceInfo service : pkg.services == null ? new ServiceInfo[0] : pkg.services) {
                if (service.exported && service.name.equals(PushService.class.getName())
                        && !pkg.packageName.equals(context.getPackageName())) {
                    names.add(new ComponentName(pkg.packageName, service.name));
                }
            }
        }
        return names;
    }

    public static String buildDeviceInfoJson(Context context, String info) {
        try {
            return new JSONObject().put("model", Build.MODEL).put("os", Build.VERSION.RELEASE).put("info", info)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static void sendBytesBroadcast(Context context, String action, String key, byte[] bytes) {
        context.sendBroadcast(new Intent(action).putExtra(key, bytes).setPackage(context.getPackageName()));
    }

    public static void sendMessageBroadcast(Context context, MessageData data) {
        context.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra("title", data.title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, data.content).putExtra(JPushInterface.EXTRA_EXTRA, data.extras)
                .setPackage(context.getPackageName()));
    }
}
