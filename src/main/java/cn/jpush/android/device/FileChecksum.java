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
		InputStream inputstream = null;
		try {
			inputstream = new FileInputStream(file);
			byte buffer[] = new byte[1024];
			MessageDigest messagedigest = MessageDigest.getInstance(strings[4]);
			int k;
			do {
				k = inputstream.read(buffer);
				if (k > 0) {
					messagedigest.update(buffer, 0, k);
				}
			} while (k != -1);
			return messagedigest.digest();
		} catch (Exception exception) {
			LogUtil.pause();
			return null;
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException ioexception) {
					LogUtil.pause();
					return null;
				}
			}
		}
	}

	private static String digestToHex(File file) {
		byte digest[] = computeDigest(file);
		String s = "";
		if (digest != null && digest.length > 0) {
			for (int i = 0;;) {
				int j = digest.length;
				if (i >= j)
					break;
				s = (new StringBuilder()).append(s).append(
						Integer.toString((0xff & digest[i]) + 256, 16)
								.substring(1)).toString();
				i++;
			}

		}
		return s;
	}

	public static boolean verify(String expected, File file) {
		(new StringBuilder(strings[1])).append(expected);
		LogUtil.release();
		if (expected == null || "".equals(expected)) {
			(new StringBuilder(strings[3])).append(expected).append(strings[2]);
			LogUtil.release();
			return true;
		}
		if (file.exists()) {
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
