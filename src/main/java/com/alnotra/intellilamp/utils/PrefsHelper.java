/*
 * Static getters and setters for int, String and boolean values in the private "souyue"
 * SharedPreferences file of the app-wide AppContext. Each call looks the file up again through
 * getPrefs. Any exception, or a null SharedPreferences, makes reads return the given default and
 * makes writes drop the value. Writes use commit, so they are synchronous and finished when the
 * call returns. The singleton instance holds no state, and the static accessors do not need it.
 */
package com.alnotra.intellilamp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnotra.intellilamp.common.AppContext;

public final class PrefsHelper {
	private static PrefsHelper instance = new PrefsHelper();
	
	public static int getIntPref(String key, int defaultValue) {
		try {
			SharedPreferences pre = getPrefs();
			if (null != pre)
				return pre.getInt(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * instance is set when the class loads, so createInstance runs only while instance is null;
	 * its own null check under synchronized keeps two threads from both creating one.
	 */
	public static PrefsHelper getInstance() {
		if (null == instance) {
			createInstance();
		}
		return instance;
	}

	public static String getStringPref(String key, String defaultValue) {
		try {
			SharedPreferences pre = getPrefs();
			if (null != pre)
				return pre.getString(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static boolean getBooleanPref(String key, boolean defaultValue) {
		try {
			SharedPreferences pre = getPrefs();
			if (null != pre)
				return pre.getBoolean(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	private static synchronized void createInstance() {
		if (null == instance) {
			instance = new PrefsHelper();
		}
	}

	public static void putIntPref(String key, int value) {
		try {
			SharedPreferences pre = getPrefs();
			if (null != pre) {
				SharedPreferences.Editor edit = pre.edit();
				edit.putInt(key, value);
				// commit blocks until the value is written to disk.
				edit.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putStringPref(String key, String value) {
		try {
			SharedPreferences pre = getPrefs();
			if (null != pre) {
				SharedPreferences.Editor edit = pre.edit();
				edit.putString(key, value);
				edit.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putBooleanPref(String key, boolean value) {
		try {
			SharedPreferences pre = getPrefs();
			if (null != pre) {
				SharedPreferences.Editor edit = pre.edit();
				edit.putBoolean(key, value);
				edit.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static SharedPreferences getPrefs() {
		return AppContext.getInstance().getSharedPreferences("souyue",
				Context.MODE_PRIVATE);
	}
}
