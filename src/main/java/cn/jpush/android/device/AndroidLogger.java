/*
 * Adapts the LogWriter interface onto android.util.Log. Each level method maps straight to the
 * matching Log call with the given tag and message, and the class keeps no state, so one instance
 * can be shared.
 */
package cn.jpush.android.device;

import android.util.Log;

public final class AndroidLogger implements LogWriter {

	public AndroidLogger() {
	}

	@Override
	public final void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public final void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	@Override
	public final void errorWithThrowable(String tag, String msg,
			java.lang.Throwable throwable) {
		Log.e(tag, msg, throwable);
	}

	@Override
	public final void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	public final void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	@Override
	public final void warnWithThrowable(String tag, String msg,
			java.lang.Throwable throwable) {
		Log.w(tag, msg, throwable);
	}

	@Override
	public final void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
