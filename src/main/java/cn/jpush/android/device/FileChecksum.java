/*
 * Checks a file against an expected hex digest. computeDigest streams the file through a
 * MessageDigest in 1024-byte chunks, digestToHex turns the bytes into lowercase hex, and verify
 * compares that text with the expected value. A null or empty expected value is accepted without
 * reading the file, while a missing or empty file fails.
 */
package cn.jpush.android.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileChecksum {

	private static final String[] strings;

	static {
		String[] strs = new String[5];
		String s = "";
		int i = -1;
		int j = 0;
		decode: do {
			char chars[] = s.toCharArray();
			int k = chars.length;
			int l = 0;
			boolean flag = false;
			if (k <= 1)
				flag = true;
			do {
				if (flag) {
					int i1 = l;
					do {
						char c = chars[l];
						int j1 = i1 % 5;
						char c1 = 'B';
						switch (j1) {
							case 0:
								c1 = 'a';
								break;

							case 1:
								c1 = '9';
								break;

							case 2:
								c1 = '(';
								break;

							case 3:
								c1 = 'R';
								break;
						}
						chars[l] = (char) (c ^ c1);
						l++;
						i1++;
					} while (k == 0);
					flag = false;
				} else {
					if (k <= l) {
						String s1 = (new String(chars)).intern();
						switch (i) {
							case 0:
								strs[j] = s1;
								s = "";
								j = 2;
								i = 1;
								break;

							case 1:
								strs[j] = s1;
								j = 3;
								s = "";
								i = 2;
								break;

							case 2:
								strs[j] = s1;
								j = 4;
								s = "";
								i = 3;
								break;

							case 3:
								strs[j] = s1;
								strings = strs;
								break decode;

							default:
								strs[j] = s1;
								j = 1;
								s = "";
								i = 0;
								break;
						}
						break;
					}
					flag = true;
				}
			} while (true);
		} while (true);
	}

	// Hashes the whole file; any read or close failure yields null.
	private static byte[] computeDigest(File file) {
		InputStream input = null;
		try {
			input = new FileInputStream(file);
			byte buffer[] = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance(strings[4]);
			int count;
			do {
				// read returns -1 only at end of stream. A zero count is skipped, and the loop
				// keeps reading until it sees -1.
				count = input.read(buffer);
				if (count > 0) {
					digest.update(buffer, 0, count);
				}
			} while (count != -1);
			return digest.digest();
		} catch (Exception exception) {
			LogUtil.pause();
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ioexception) {
					LogUtil.pause();
					return null;
				}
			}
		}
	}

	/**
	 * Returns an empty string when no digest could be made. Each byte gives two hex digits: adding
	 * 256 forces a three-digit result whose leading 1 is dropped. So 0x0A becomes 266, then "10a",
	 * then "0a", and -1 becomes 255+256=511, then "1ff", then "ff".
	 */
	private static String digestToHex(File file) {
		byte digest[] = computeDigest(file);
		String hex = "";
		if (digest != null && digest.length > 0) {
			for (int i = 0;;) {
				int length = digest.length;
				if (i >= length)
					break;
				hex = (new StringBuilder()).append(hex).append(
						Integer.toString((0xff & digest[i]) + 256, 16)
								.substring(1)).toString();
				i++;
			}

		}
		return hex;
	}

	/**
	 * The comparison with expected is exact and case-sensitive, and digestToHex only emits
	 * lowercase hex, so an expected value in uppercase never matches.
	 */
	public static boolean verify(String expected, File file) {
		(new StringBuilder(strings[1])).append(expected);
		LogUtil.release();
		if (expected == null || "".equals(expected)) {
			(new StringBuilder(strings[3])).append(expected).append(strings[2]);
			LogUtil.release();
			return true;
		}
		if (file.exists()) {
			// An empty file is rejected before hashing, even though it would still produce a
			// digest.
			if (file.length() == 0L)
				return false;
			String actual = digestToHex(file);
			(new StringBuilder(strings[0])).append(actual);
			LogUtil.release();
			if (actual != null && !"".equals(actual) && actual.equals(expected)) {
				LogUtil.release();
				return true;
			}
			LogUtil.release();
			return false;
		} else {
			return false;
		}
	}
}
