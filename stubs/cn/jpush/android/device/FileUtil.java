package cn.jpush.android.device;

import java.io.File;

/** Stand-in for the push SDK's file helper: deletes a file or a folder with its content. */
public final class FileUtil {
    public static void deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        file.delete();
    }
}
