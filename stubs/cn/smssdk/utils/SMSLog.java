package cn.smssdk.utils;

import android.util.Log;

/** Stand-in for the SMS SDK's logger: writes warnings to android.util.Log. */
public class SMSLog {

	private static final SMSLog instance = new SMSLog();

	public static SMSLog getInstance() {
		return instance;
	}

	public void w(Throwable t) {
		Log.w("SMSSDK", t);
	}
}
