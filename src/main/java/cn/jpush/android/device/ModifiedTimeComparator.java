/*
 * Sorts Files by lastModified in descending order. StoragePaths.getCacheDir sorts with it and
 * deletes the last, oldest entry. Non-File arguments throw ClassCastException.
 */
package cn.jpush.android.device;

import java.io.File;
import java.util.Comparator;

// Orders files newest first.
final class ModifiedTimeComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		File f1 = (File) o1;
		File f2 = (File) o2;
		if (f1.lastModified() > f2.lastModified())
			return -1;
		if (f1.lastModified() < f2.lastModified())
			return 1;
		else
			return 0;
	}
}
