/*
 * Collects a set of device and SDK attributes into a string map, compares it with the last set
 * persisted in a private SharedPreferences file, and reports the set as JSON through JsonStore
 * only when the two differ. reportDeviceInfo is the entry point: it loads the persisted set into
 * cachedInfo on first use, replaces and saves it when the current set differs, and then sends any
 * pending ErrorReporter report with the current set attached. Each attribute uses the same strings
 * index as its key in collectDeviceInfo, in the preference reload and in saveMap, so the
 * comparison sees like with like. The preference file name, the keys and several fixed values all
 * come from the strings table filled by the static initializer.
 */
package cn.jpush.android.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.DebugFlags;
import cn.jpush.android.PushCore;
import cn.jpush.android.api.ErrorReporter;

public class DeviceInfo {

	/**
	 * Shared table of preference file name, keys and fixed values. Index 1 is the preference file,
	 * 17 is a regex stripped from the package name and 18 is the DecimalFormat pattern for memory.
	 */
	private static final String[] strings;
	private final static String tag;

	/**
	 * Reads key strings[0] from preference file strings[1] and returns null if it was never
	 * written. saveMap writes the collected constantValue under this same key, so a report can
	 * overwrite what saveStoredValue stored.
	 */
	public static String loadStoredValue(Context context) {
		return context.getSharedPreferences(strings[1],
				Context.MODE_PRIVATE).getString(strings[0], null);
	}

	/**
	 * commit writes synchronously, so the value is on disk when this returns.
	 */
	public static void saveStoredValue(Context context, String value) {
		SharedPreferences pref = context.getSharedPreferences(strings[1],
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(strings[0], value);
		editor.commit();
	}

	/**
	 * Last persisted and reported attribute map, shared across calls in this process. It stays
	 * null until the first reportDeviceInfo call rebuilds it from preferences.
	 */
	private static Map<String, String> cachedInfo = null;

	/**
	 * Returns without writing for a null or empty map. Otherwise it puts every entry in one editor
	 * and commits once. Keys absent from map keep whatever value is already stored.
	 */
	private static void saveMap(Context context, Map<String, String> map) {
		if (map == null)
			return;
		Set<String> keys = map.keySet();
		if (keys == null || keys.size() <= 0)
			return;
		String key = "";
		SharedPreferences sp = context.getSharedPreferences(strings[1],
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// The put sits in the for-update clause, so it runs after each next() and writes every key
		// exactly once with its own value.
		for (Iterator it = keys.iterator(); it.hasNext(); ed.putString(key,
				map.get(key)))
			key = (String) it.next();

		ed.commit();
	}

	public static void reportDeviceInfo(Context context) {
		LogUtil.release();
		if (!PushCore.isReportEnabled()) {
			return;
		} else {
			Map<String, String> current = collectDeviceInfo(context);
			// With nothing collected the method returns here, so a pending error report is not
			// sent on this call either.
			if (current.isEmpty())
				return;
			// Rebuilds the cached map from preferences with the same keys and the same rule of
			// skipping empty values that collectDeviceInfo uses, so equals compares maps of the
			// same shape.
			if (cachedInfo == null) {
				Map<String, String> map = new HashMap<String, String>();
				SharedPreferences pref = context.getSharedPreferences(strings[1],
						Context.MODE_PRIVATE);
				String cpu = pref.getString(strings[11], null);
				String screen = pref.getString(strings[6], null);
				String ver = pref.getString(strings[14], null);
				String uid = pref.getString(strings[13], null);
				String channelId = pref.getString(strings[3], null);
				String pkg = pref.getString(strings[9], null);
				String release = pref.getString(strings[8], null);
				String locale = pref.getString(strings[12], null);
				String timezone = pref.getString(strings[10], null);
				String constantValue = pref.getString(strings[0], null);
				String model = pref.getString(strings[5], null);
				String mem = pref.getString(strings[16], null);
				if (!StringUtils.isEmpty(cpu))
					map.put(strings[11], cpu);
				if (!StringUtils.isEmpty(screen))
					map.put(strings[6], screen);
				if (!StringUtils.isEmpty(ver))
					map.put(strings[14], ver);
				if (!StringUtils.isEmpty(uid))
					map.put(strings[13], uid);
				if (!StringUtils.isEmpty(channelId))
					map.put(strings[3], channelId);
				if (!StringUtils.isEmpty(pkg))
					map.put(strings[9], pkg);
				if (!StringUtils.isEmpty(release))
					map.put(strings[8], release);
				if (!StringUtils.isEmpty(locale))
					map.put(strings[12], locale);
				if (!StringUtils.isEmpty(timezone))
					map.put(strings[10], timezone);
				if (!StringUtils.isEmpty(constantValue))
					map.put(strings[0], constantValue);
				if (!StringUtils.isEmpty(model))
					map.put(strings[5], model);
				if (!StringUtils.isEmpty(mem))
					map.put(strings[16], mem);
				cachedInfo = map;
			}
			// cachedInfo is non-null here, but it is empty when preferences held nothing, which
			// forces the first report. Any changed, added or removed entry makes equals false; for
			// example, a new locale alone triggers a report.
			boolean needUpdate = cachedInfo == null || cachedInfo.isEmpty()
					|| !current.equals(cachedInfo);
			if (needUpdate) {
				// Assigned before saving, so a later call in the same process compares against
				// this set even if the JSON step below fails.
				cachedInfo = current;
				saveMap(context, cachedInfo);
				try {
					// The two extra fields are added only to the JSON, not to cachedInfo or
					// preferences, so they never affect the next comparison.
					JSONObject json = new JSONObject(cachedInfo);
					json.put(strings[7], PushCore.getReportTag());
					json.put(strings[4], strings[2]);
					JsonStore.report(context, json);
				} catch (JSONException e) {
					e.getMessage();
					LogUtil.endSession();
					return;
				}
			}
			// Runs whether or not the device set changed, so a pending error report goes out on
			// every call that gets this far.
			JSONObject report = ErrorReporter.getInstance().getReport(
					context);
			if (report != null) {
				JSONObject dev = new JSONObject(current);
				// current was checked non-empty above and holds only non-empty values, so the set
				// is attached. If put fails, the report is still sent without it.
				if (dev.length() > 0)
					try {
						report.put(strings[2], dev);
					} catch (JSONException e) {
					}
				JsonStore.report(context, report);
				// Cleared only after JsonStore.report returns, so an exception there leaves the
				// report pending.
				ErrorReporter.clearReport(context);
			}
			return;
		}
	}

	/**
	 * Gathers attributes in one try block, so an exception keeps the values read before it and
	 * leaves the rest null. For example, a null DebugFlags.packageName throws at the replaceAll,
	 * and release, constantValue, model, locale and timezone are all omitted. Only non-empty
	 * values enter the map.
	 */
	private static Map<String, String> collectDeviceInfo(Context context) {
		context.getPackageManager();
		context.getPackageName();
		Map<String, String> info = new HashMap();
		String cpu;
		String screen;
		String mem;
		String ver;
		String uid;
		String channelId;
		String pkg;
		String release;
		String constantValue;
		String model;
		String locale;
		String timezone;
		cpu = null;
		screen = null;
		mem = null;
		ver = null;
		uid = null;
		channelId = null;
		pkg = null;
		release = null;
		constantValue = null;
		model = null;
		locale = null;
		timezone = null;
		// values collected before a failure are kept, the rest stay null
		try {
			cpu = PushDeviceUtils.getCpuInfo();
			screen = PushDeviceUtils.getScreenInfo(context);
			// Memory size is turned into text with the pattern in strings[18] before it is stored.
			DecimalFormat fmt = new DecimalFormat(strings[18]);
			mem = fmt.format(PushDeviceUtils.getMemorySize(context));
			ver = PushCore.getVersion();
			uid = PushCore.getUid() + "";
			channelId = DebugFlags.channelId + "";
			pkg = DebugFlags.packageName;
			pkg = pkg.replaceAll(strings[17], "");
			release = Build.VERSION.RELEASE + "";
			constantValue = strings[15];
			model = Build.MODEL;
			locale = context.getResources().getConfiguration().locale
					.toString();
			TimeZone tz = TimeZone.getDefault();
			int offset = tz.getRawOffset();
			// Integer division truncates toward zero and ignores minutes and daylight saving. A
			// +5:30 zone gives 19800000 ms, which becomes 5, and -3:30 gives -12600000, which
			// becomes -3.
			long offsetHours = offset / 1000 / 3600;
			// All three branches produce the same plain decimal text, such as "5", "0" or "-3",
			// with no plus sign for positive offsets.
			if (offsetHours > 0L)
				timezone = (new StringBuilder("")).append(offsetHours).toString();
			else if (offsetHours >= 0L)
				timezone = String.valueOf(offsetHours);
			else
				timezone = (new StringBuilder("")).append(offsetHours).toString();
		} catch (Exception e) {
			// The failure is swallowed and the partly filled map is returned.
			e.getMessage();
			LogUtil.endSession();
		}
		// Skipping empty values keeps key presence identical to the preference reload in
		// reportDeviceInfo.
		if (!StringUtils.isEmpty(cpu))
			info.put(strings[11], cpu);
		if (!StringUtils.isEmpty(screen))
			info.put(strings[6], screen);
		if (!StringUtils.isEmpty(ver))
			info.put(strings[14], ver);
		if (!StringUtils.isEmpty(uid))
			info.put(strings[13], uid);
		if (!StringUtils.isEmpty(channelId))
			info.put(strings[3], channelId);
		if (!StringUtils.isEmpty(pkg))
			info.put(strings[9], pkg);
		if (!StringUtils.isEmpty(release))
			info.put(strings[8], release);
		if (!StringUtils.isEmpty(locale))
			info.put(strings[12], locale);
		if (!StringUtils.isEmpty(timezone))
			info.put(strings[10], timezone);
		if (!StringUtils.isEmpty(constantValue))
			info.put(strings[0], constantValue);
		if (!StringUtils.isEmpty(model))
			info.put(strings[5], model);
		if (!StringUtils.isEmpty(mem))
			info.put(strings[16], mem);
		return info;
	}

	// Decodes the string table.
	static {
		// Each pass takes the text in encoded and XORs each character with one of five key values,
		// chosen by its position modulo 5. The switch then stores the result in the next slot and
		// advances index and state. Slots are filled in order 0 to 18.
		String[] decodedStrings = new String[19];
		int index = 0;
		int state = -1;
		String encoded = "";
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			boolean xorNext = length <= 1;
			while (true) {
				if (xorNext) {
					int keyPos = pos;
					while (true) {
						char c = chars[pos];
						int key;
						// The key depends only on keyPos % 5, so the key values repeat every five
						// characters.
						switch (keyPos % 5) {
						case 0:
							key = 73;
							break;

						case 1:
							key = 61;
							break;

						case 2:
							key = 57;
							break;

						case 3:
							key = 64;
							break;

						default:
							key = 9;
							break;
						}
						chars[pos] = (char) (c ^ key);
						keyPos++;
						if (length != 0)
							break;
						pos = length;
					}
					pos = keyPos;
					xorNext = false;
					continue;
				}
				// Once pos reaches length, every character has been XORed and the string is
				// complete.
				if (length <= pos) {
					String decoded = new String(chars).intern();
					switch (state) {
					case 0:
						decodedStrings[index] = decoded;
						index = 2;
						encoded = "";
						state = 1;
						break;

					case 1:
						decodedStrings[index] = decoded;
						index = 3;
						encoded = "";
						state = 2;
						break;

					case 2:
						decodedStrings[index] = decoded;
						index = 4;
						encoded = "";
						state = 3;
						break;

					case 3:
						decodedStrings[index] = decoded;
						index = 5;
						encoded = "";
						state = 4;
						break;

					case 4:
						decodedStrings[index] = decoded;
						index = 6;
						encoded = "";
						state = 5;
						break;

					case 5:
						decodedStrings[index] = decoded;
						index = 7;
						encoded = "";
						state = 6;
						break;

					case 6:
						decodedStrings[index] = decoded;
						index = 8;
						encoded = "";
						state = 7;
						break;

					case 7:
						decodedStrings[index] = decoded;
						index = 9;
						encoded = "";
						state = 8;
						break;

					case 8:
						decodedStrings[index] = decoded;
						index = 10;
						encoded = "";
						state = 9;
						break;

					case 9:
						decodedStrings[index] = decoded;
						index = 11;
						encoded = "";
						state = 10;
						break;

					case 10:
						decodedStrings[index] = decoded;
						index = 12;
						encoded = "";
						state = 11;
						break;

					case 11:
						decodedStrings[index] = decoded;
						index = 13;
						encoded = "";
						state = 12;
						break;

					case 12:
						decodedStrings[index] = decoded;
						index = 14;
						encoded = "";
						state = 13;
						break;

					case 13:
						decodedStrings[index] = decoded;
						index = 15;
						encoded = "";
						state = 14;
						break;

					case 14:
						decodedStrings[index] = decoded;
						index = 16;
						encoded = "";
						state = 15;
						break;

					case 15:
						decodedStrings[index] = decoded;
						index = 17;
						encoded = "";
						state = 16;
						break;

					case 16:
						decodedStrings[index] = decoded;
						index = 18;
						encoded = "";
						state = 17;
						break;

					case 17:
						decodedStrings[index] = decoded;
						// State 17 fills the last slot, 18, and leaves both loops.
						break decode;

					// The first pass starts with state -1, lands here and fills slot 0 before
					// moving to state 0.
					default:
						decodedStrings[index] = decoded;
						index = 1;
						encoded = "";
						state = 0;
						break;
					}
					break;
				}
				xorNext = true;
			}
		}
		// Published only after all 19 slots are filled. Class initialization finishes before any
		// static method runs, so every method sees the full table.
		strings = decodedStrings;
		tag = DeviceInfo.class.getSimpleName();
		cachedInfo = null;
	}
}
