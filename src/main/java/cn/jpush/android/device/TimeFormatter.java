/*
 * Formats the current time as text using a pattern fixed once by the static block, which sets
 * dateFormat first and label second.
 */
package cn.jpush.android.device;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {

	/**
	 * This field is public and not final, so other code can reassign it after the static block
	 * runs.
	 */
	public static String label;
	private static String dateFormat;

	static {
		String s = "";
		int i = -1;
		decode: do {
			char chars[] = s.toCharArray();
			int j = chars.length;
			int k = 0;
			boolean flag = false;
			if (j <= 1)
				flag = true;
			do {
				if (flag) {
					int l = k;
					do {
						char c = chars[k];
						int i1 = l % 5;
						char c1 = '\003';
						switch (i1) {
							case 0:
								c1 = 'Y';
								break;

							case 1:
							case 2:
								c1 = 'E';
								break;

							case 3:
								c1 = 'n';
								break;
						}
						chars[k] = (char) (c ^ c1);
						k++;
						l++;
					} while (j == 0);
					flag = false;
				} else {
					if (j <= k) {
						String s1 = (new String(chars)).intern();
						if (i != 0) {
							dateFormat = s1;
							i = 0;
							s = "";
						} else {
							label = s1;
							break decode;
						}
						break;
					}
					flag = true;
				}
			} while (true);
		} while (true);
	}

	/**
	 * Creates a new SimpleDateFormat on each call, so concurrent callers share no formatter state.
	 * The pattern comes from dateFormat, and the default locale and time zone apply.
	 */
	public static String formatNow() {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		return formatter.format(new Date());
	}
}
