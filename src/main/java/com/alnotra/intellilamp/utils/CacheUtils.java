/*
 * Keeps JSON cache files under lampCache in the app's external cache directory: Control.json and
 * Setting.json in a subfolder named by device id, plus one shared Devices.json. saveCache writes a
 * JSONObject. loadCache reads back its "results" array as objects of the class chosen by
 * whichClass. deleteCache removes one file, and clearExternalCache deletes the whole external
 * cache tree. The three per-file methods decode the same whichClass codes 0, 1 and 2 into
 * identical paths, so a path change must be made in all three. Most I/O errors are printed and
 * swallowed.
 */
package com.alnotra.intellilamp.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.model.resultstemp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class CacheUtils {

	/**
	 * Ends with a separator so the device id or file name can be appended directly; the
	 * Devices.json paths add another separator, and java.io.File collapses the doubled one.
	 */
	private static final String cacheDirName = "lampCache" + File.separator;
	
	/**
	 * 删除外部缓存目录中修改时间早于当前时间的文件
	 * 
	 * @return 删除的文件数
	 */
	public static int clearExternalCache(Context context) {
		// The cutoff is the current time in milliseconds, so almost every file counts as older and
		// gets deleted.
		long cutoffTime = System.currentTimeMillis();
		// Counts deleted files and deleted directories alike.
		int delete_no = 0;
		File externalCacheDir = context.getApplicationContext()
				.getExternalCacheDir();
		if (externalCacheDir != null && externalCacheDir.isDirectory()) {
			try {
				File files[] = externalCacheDir.listFiles();
				for (int i = 0, j = files.length; i < j; i++) {
					File fi = files[i];
					// A child directory is emptied by recursion first, because File.delete fails
					// on a non-empty directory; the delete below can then remove it.
					if (fi.isDirectory()) {
						delete_no += deleteFilesOlderThan(fi, cutoffTime);
					}
					if ((fi.lastModified() < cutoffTime)) {
						if (fi.delete()) {
							delete_no++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return delete_no;
	}

	/**
	 * Recursively deletes entries under dir that are older than cutoffTime, deepest first, and
	 * returns how many were removed; dir itself is left for the caller. Returns 0 for null or a
	 * non-directory.
	 */
	private static int deleteFilesOlderThan(File dir, long cutoffTime) {
		int delNum = 0;
		if (dir == null || !dir.isDirectory()) {
			return delNum;
		}
		try {
			for (File f : dir.listFiles()) {
				if (f.isDirectory()) {
					delNum += deleteFilesOlderThan(f, cutoffTime);
				}
				if (f.lastModified() < cutoffTime) {
					if (f.delete()) {
						delNum++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return delNum;
	}

	/**
	 * Joins lines with their line breaks dropped, which leaves JSON intact, and decodes with the
	 * platform default charset; a read error returns what was read so far.
	 */
	private static String readStreamToString(InputStream stream) {
		BufferedReader reader = null;
		StringBuilder out = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(stream));
			String line = "";
			while ((line = reader.readLine()) != null)
				out.append(line);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return out.toString();
	}

	/**
	 * Returns null when the file or the external cache directory does not exist, and an empty list
	 * when it exists but cannot be parsed. The file must hold an object whose "results" field is an
	 * array.
	 */
	public static <T> List<T> loadCache(Context mContext, int deviceId, int whichClass) {
		File cacheDir = mContext.getApplicationContext().getExternalCacheDir();
		if (cacheDir == null) {
			return null;
		}
		String externalCacheDir = cacheDir.toString();
		FileInputStream fin = null;
		File cacheFile = null;
		List<T> list = new ArrayList<>();
		
		Class itemClass = null;
		
		// Codes 0 and 1 pick a per-device file holding results items; 2 picks the shared
		// Devices.json holding resultstemp items, and deviceId is ignored for it.
		switch(whichClass){
		case 0:
			cacheFile = new File(externalCacheDir + File.separator + cacheDirName + Integer.toString(deviceId) + File.separator + "Control.json");
			itemClass = results.class;
			break;
		case 1:
			cacheFile = new File(externalCacheDir + File.separator + cacheDirName + Integer.toString(deviceId) + File.separator + "Setting.json");
			itemClass = results.class;
			break;
		case 2:
			cacheFile = new File(externalCacheDir + File.separator + cacheDirName + File.separator + "Devices.json");
			itemClass = resultstemp.class;
			break;
		}
		
		if (!cacheFile.exists()) {
			return null;
		}
		Log.d("CacheUtils", "load cache path: " + cacheFile.getAbsolutePath());
		
		try {
			try {
				fin = new FileInputStream(cacheFile);

				String result = CacheUtils.readStreamToString(fin);

				JSONObject json = JSON.parseObject(result);

				// On any parse failure the catch leaves list at its empty initial value.
				list = JSONArray.parseArray(
						json.getString("results"), itemClass);

				// The stream is closed again in finally; a second close of a FileInputStream has
				// no effect.
				fin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public static void saveCache(Context mContext, JSONObject json, int deviceId, int whichClass) 
	{
		FileOutputStream fos = null;
		try {
			String externalCacheDir = mContext.getApplicationContext()
					.getExternalCacheDir().toString();
			File cacheFile = null;
			String path = externalCacheDir + File.separator + cacheDirName + Integer.toString(deviceId) + File.separator;
			
			switch(whichClass){
			case 0:
				cacheFile = new File(path + "Control.json");
				break;
			case 1:
				cacheFile = new File(path + "Setting.json");
				break;
			case 2:
				cacheFile = new File(externalCacheDir + File.separator + cacheDirName + File.separator + "Devices.json");
				break;
			}

			// mkdirs on the device folder also creates lampCache itself, which is the parent
			// Devices.json needs when whichClass is 2.
			if (!cacheFile.exists()) {
				new File(path).mkdirs();
			} else {
				// An existing file is deleted and recreated, so the write starts from an empty
				// file.
				cacheFile.delete();
			}
			cacheFile.createNewFile();
			Log.d("CacheUtils", "save cache path: " + cacheFile.getAbsolutePath());
			
			fos = new FileOutputStream(cacheFile);
	
			// Encodes with the platform default charset, the same one readStreamToString decodes
			// with.
			fos.write(json.toString().getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns true only when the file existed and was deleted; a missing file, or a null external
	 * cache directory, gives false through the catch.
	 */
	public static boolean deleteCache(Context mContext, int deviceId, int whichClass) 
	{
		boolean res = false;
		
		try {
			String externalCacheDir = mContext.getApplicationContext()
					.getExternalCacheDir().toString();
			File cacheFile = null;
			
			switch(whichClass){
			case 0:
				cacheFile = new File(externalCacheDir + File.separator + cacheDirName + Integer.toString(deviceId) + File.separator + "Control.json");
				break;
			case 1:
				cacheFile = new File(externalCacheDir + File.separator + cacheDirName + Integer.toString(deviceId) + File.separator + "Setting.json");
				break;
			case 2:
				cacheFile = new File(externalCacheDir + File.separator + cacheDirName + File.separator + "Devices.json");
				break;
			}
			Log.d("CacheUtils", "delete cache path: " + cacheFile.getAbsolutePath());

			if (cacheFile.exists()) {
				res = cacheFile.delete();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
