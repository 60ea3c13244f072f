/*
 * Resolves and creates SDK storage directories under external storage when it is mounted, and
 * otherwise under the app's internal files directory. The external root name is chosen once by
 * getOrCreateDirName and kept in the default SharedPreferences, so later calls resolve the same
 * root. createDirectories builds that root and its fixed children whenever an accessor finds its
 * own subdirectory missing. On the internal path, getCacheDir also trims the rootDir folder by
 * deleting its oldest entry each time it holds more than ten. Most failures are caught and end in
 * an empty string or no action rather than an exception.
 */
package cn.jpush.android.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public final class StoragePaths {
	private static final String[] strings;
	/**
	 * Begins and ends with File.separator, so it can be appended directly to getFilesDir() and
	 * followed directly by a subdirectory name.
	 */
	public static final String rootDir;

	/**
	 * Returns the external root plus the strings[1] subdirectory with a trailing separator, or ""
	 * when storage is not mounted.
	 */
	public static String getExternalDir(Context context) {
		if (PushDeviceUtils.isExternalStorageMounted()) {
			StringBuilder builder = new StringBuilder();
			builder.append(
					withSeparator(Environment.getExternalStorageDirectory()
							.getAbsolutePath())).append(
					getOrCreateDirName(context));
			String dir = builder.append(strings[1]).toString();
			File file = new File(dir);
			// A missing subdirectory makes createDirectories build the whole tree, not just this
			// one.
			if (!file.isDirectory())
				createDirectories(context);
			dir += File.separator;
			return dir;
		} else {
			return "";
		}
	}

	/**
	 * getFilesDir() and subDir are joined with no separator, so subDir must begin with one. mkdir
	 * creates only the last level, and the path is returned even if creation failed.
	 */
	public static String getFilesSubDir(Context context, String subDir) {
		String fileName = context.getFilesDir() + "" + subDir;
		try {
			File folder = new File(fileName);
			if (!folder.exists()) {
				folder.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fileName + "";
	}

	/**
	 * Adds a trailing separator only when one is missing: "/sdcard" becomes "/sdcard/", "/sdcard/"
	 * is unchanged, and null or empty becomes "".
	 */
	private static String withSeparator(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		} else if (path.endsWith(File.separator)) {
			return path;
		} else {
			return path + File.separator;
		}
	}

	/**
	 * Deletes depth-first. Only the final delete of file itself decides the result, and a child
	 * that fails to delete makes that final delete fail. A null list() throws inside the try and
	 * the method returns false.
	 */
	private static boolean deleteRecursively(File file) {
		try {
			if (!file.exists()) {
				return false;
			} else if (file.isFile()) {
				return file.delete();
			} else {
				String[] names = file.list();
				int length = names.length;
				int count = 0;
				File child;
				for (; count < length; count++) {
					String name = names[count];
					child = new File(file, name);
					if (child.isDirectory()) {
						deleteRecursively(child);
					} else {
						child.delete();
					}
				}
				return file.delete();
			}
		} catch (Exception e) {
			LogUtil.endSession();
		}
		return false;
	}

	/**
	 * Same as getExternalDir but for the strings[5] subdirectory. The returned path has no
	 * trailing separator.
	 */
	public static String getExternalDataDir(Context context) {
		if (PushDeviceUtils.isExternalStorageMounted()) {
			StringBuilder builder = new StringBuilder();
			builder.append(
					withSeparator(Environment.getExternalStorageDirectory()
							.getAbsolutePath())).append(
					getOrCreateDirName(context));
			String dir = builder.append(strings[5]).toString();
			File file = new File(dir);
			if (!file.isDirectory())
				createDirectories(context);
			return dir += "";
		} else {
			return "";
		}
	}

	public static String getCacheDir(Context context, String subDir) {
		try {
			// The external path is root + strings[0] + package name + subDir, ends with a
			// separator, and is created with mkdirs.
			if (PushDeviceUtils.isExternalStorageMounted()) {
				StringBuilder builder = new StringBuilder();
				builder.append(Environment.getExternalStorageDirectory()
						.getAbsolutePath()).append(strings[0])
						.append(context.getPackageName()).append(File.separator)
						.append(subDir).append(File.separator);
				String dir = builder.toString();
				File file = new File(dir);
				if (!file.exists())
					file.mkdirs();
				return dir;
			} else {
				String dir = context.getFilesDir() + rootDir;

				// keep at most ten entries by dropping the oldest one
				File journalDir = new File(dir);
				if (journalDir.exists() && journalDir.isDirectory()) {
					File[] files = journalDir.listFiles();
					// Removes one entry per call. With 13 entries it takes three calls to get down
					// to 10.
					if (files.length > 10) {
						// Newest first, so the last element is the oldest.
						Arrays.sort(files, new ModifiedTimeComparator());
						deleteRecursively(files[files.length - 1]);
					}
				}
				return getInternalDir(context, subDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when an exception was caught above.
		return "";
	}

	/**
	 * Path is getFilesDir() + rootDir + subdir with no trailing separator. mkdirs also creates any
	 * missing parents.
	 */
	private static String getInternalDir(Context context, String subdir) {
		String dir = context.getFilesDir() + rootDir + subdir;
		try {
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dir + "";
	}

	/**
	 * Looks only at the top level of the files directory and deletes each entry whose whole name
	 * matches the regex in strings[6]. A null listing throws inside the try and nothing is
	 * deleted.
	 */
	public static void deleteMatchingFiles(Context context) {
		try {
			File home = context.getFilesDir();
			File[] files = home.listFiles();
			int length = files.length;
			for (int index = 0; index < length; index++) {
				File eachFile = files[index];
				String fileName = eachFile.getName();
				// Entries are skipped when the name is empty or does not match completely.
				if (!(TextUtils.isEmpty(fileName) ? false : Pattern.compile(
						strings[6]).matcher(fileName).matches()))
					continue;
				FileUtil.deleteFile(eachFile.getAbsolutePath());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the root and three children: strings[1], strings[5] and one named after the package.
	 * It only logs when storage is not mounted.
	 */
	private static void createDirectories(Context context) {
		try {
			if (PushDeviceUtils.isExternalStorageMounted()) {
				String dirName = getOrCreateDirName(context);
				String storagePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File dir = new File(storagePath + dirName);
				if (!dir.isDirectory())
					dir.mkdirs();

				File file = new File(storagePath + dirName + strings[1]);
				if (!file.isDirectory())
					file.mkdirs();

				file = new File(storagePath + dirName + strings[5]);
				if (!file.isDirectory())
					file.mkdirs();

				file = new File(storagePath + dirName + File.separator
						+ context.getPackageName());
				if (!file.isDirectory())
					file.mkdirs();
			} else {
				LogUtil.endSession();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the name stored under strings[3] in the default preferences. If none is stored, it
	 * chooses one and saves it so every later call returns the same root.
	 */
	private static String getOrCreateDirName(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String ret = sharedPreferences.getString(strings[3], "");
		if (TextUtils.isEmpty(ret)) {
			String prefix = strings[0];
			String oldDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ prefix;
			String newDir = null;
			File startPath = new File(oldDir);
			try {
				if (startPath.exists()) {
					List<String> dirList = new ArrayList();
					for (File file : startPath.listFiles()) {
						if (!file.isDirectory())
							continue;
						dirList.add(file.getName());
						StringBuilder sb = new StringBuilder(strings[4]);
						sb.append(file.getName());
						LogUtil.reset();
					}

					// reuse an existing directory if there is one, else a random name
					int size = dirList.size();
					// Takes the middle entry by listing order: with 3 directories, size / 2 picks
					// index 1. listFiles does not guarantee any order.
					if (size > 0) {
						newDir = dirList.get(size / 2);
						newDir = prefix + newDir;
					} else {
						// Uses the first five characters of a random UUID, which are hex digits.
						newDir = prefix + UUID.randomUUID().toString().substring(0, 5);
					}
				} else {
					startPath.mkdirs();
					newDir = prefix + UUID.randomUUID().toString().substring(0, 5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			new StringBuilder(strings[2]).append(newDir);
			LogUtil.checkpoint();
			// Committed even when newDir is null, in which case putString removes the key and the
			// next call chooses again.
			sharedPreferences.edit().putString(strings[3], newDir).commit();
			// After an exception newDir stays null and "" is returned.
			if (newDir != null)
				ret = newDir;
		}
		return ret;
	}

	// Decodes the string table and the root directory name.
	static {
		// Same decoding as in DeviceInfo with a different five-value key cycle. Slots 0 to 6 are
		// filled in order, state running from -1 to 5.
		String[] decodedStrings = new String[7];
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
						switch (keyPos % 5) {
						case 0:
							key = 91;
							break;

						case 1:
							key = 113;
							break;

						case 2:
							key = 121;
							break;

						case 3:
							key = 10;
							break;

						default:
							key = 100;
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
				if (length <= pos) {
					String decoded = new String(chars).intern();
					switch (state) {
					case 0:
						decodedStrings[index] = decoded;
						encoded = "";
						state = 1;
						index = 2;
						break;

					case 1:
						decodedStrings[index] = decoded;
						encoded = "";
						index = 3;
						state = 2;
						break;

					case 2:
						decodedStrings[index] = decoded;
						encoded = "";
						state = 3;
						index = 4;
						break;

					case 3:
						decodedStrings[index] = decoded;
						encoded = "";
						state = 4;
						index = 5;
						break;

					case 4:
						decodedStrings[index] = decoded;
						index = 6;
						encoded = "";
						state = 5;
						break;

					case 5:
						decodedStrings[index] = decoded;
						break decode;

					default:
						decodedStrings[index] = decoded;
						encoded = "";
						state = 0;
						index = 1;
						break;
					}
					break;
				}
				xorNext = true;
			}
		}
		strings = decodedStrings;
		// rootDir is File.separator + decoded name + File.separator.
		StringBuilder builder = new StringBuilder();
		builder.append(File.separator);
		char[] rootChars = "".toCharArray();
		int rootLength = rootChars.length;
		int rootPos = 0;
		boolean xorRoot = rootLength <= 1;
		String rootName;
		// Decodes the root directory name one character at a time with the same five-value key
		// cycle as the table above.
		while (true) {
			if (xorRoot) {
				int keyPos = rootPos;
				while (true) {
					char c = rootChars[rootPos];
					int key;
					switch (keyPos % 5) {
					case 0:
						key = 91;
						break;

					case 1:
						key = 113;
						break;

					case 2:
						key = 121;
						break;

					case 3:
						key = 10;
						break;

					default:
						key = 100;
						break;
					}
					rootChars[rootPos] = (char) (c ^ key);
					keyPos++;
					if (rootLength != 0)
						break;
					rootPos = rootLength;
				}
				rootPos = keyPos;
				xorRoot = false;
				continue;
			}
			if (rootLength <= rootPos) {
				rootName = new String(rootChars).intern();
				break;
			}
			xorRoot = true;
		}
		rootDir = builder.append(rootName).append(File.separator).toString();
	}
};
