/*
 * Orders FileItems with files before folders; folders go by case-insensitive name descending and
 * files by case-sensitive full path descending, so comparing files /a/x and /b/y returns 1 and
 * /a/x follows /b/y.
 */
package com.lanrobex.fm;

import java.util.Comparator;

final class PathSortComparator implements Comparator {
	@Override
	public final int compare(Object object1, Object object2) {
		FileItem f1 = (FileItem) object1;
		FileItem f2 = (FileItem) object2;

		String path1 = f1.getFullPath();
		String path2 = f2.getFullPath();

		if (f1.isFolder() && f2.isFolder()) {
			String filename1 = f1.getName();
			String filename2 = f2.getName();
			if (filename1.compareToIgnoreCase(filename2) <= 0) {
				if (filename1.compareToIgnoreCase(filename2) == 0) {
					return 0;
				}
				return 1;
			}
		} else if (f1.isFolder() && !f2.isFolder()) {
			return 1;
		} else if (!f1.isFolder() && !f2.isFolder()) {
			// Full paths decide only between two files; folders compare by name alone.
			if (path1.compareTo(path2) <= 0) {
				if (path1.compareTo(path2) == 0) {
					return 0;
				}
				return 1;
			}
		} else if (f1.isFolder() || !f2.isFolder()) {
			return 0;
		}

		return -1;
	}
	
	@Override
	public final boolean equals(Object object) {
		return true;
	}
}
