/*
 * Reads package data from PackageManager: the permissions this app declares, and a label, package
 * name and version summary for each installed package. Neither method throws:
 * getRequestedPermissions returns null if its own package lookup fails, and getInstalledApps
 * returns whatever entries it had collected when a failure occurred.
 */
package cn.jpush.android.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageInspector {

    public static String[] getRequestedPermissions(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled; the array is null
            // when the app declares no permissions.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS);
            return pi.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.trim();
            return null;
        }
    }

    /**
     * Entries follow PackageManager's order; an exception partway through keeps the entries
     * already added.
     */
    public static ArrayList<AppInfo> getInstalledApps(Context ctx) {
        ArrayList<AppInfo> list = new ArrayList<>();
        try {
            PackageManager pm = ctx.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo pi = packages.get(i);
                AppInfo app = new AppInfo();
                // loadLabel returns the display label, or a fallback if none is set.
                app.label = pi.applicationInfo.loadLabel(ctx.getPackageManager()).toString();
                app.packageName = pi.packageName;
                app.versionName = pi.versionName;
                app.versionCode = pi.versionCode;
                list.add(app);
            }
            return list;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.release();
        return list;
    }

}
