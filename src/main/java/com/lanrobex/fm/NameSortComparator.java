/*
 * Orders FileItems with files before folders, each group by case-insensitive name in descending
 * order: comparing files "a" and "b" returns 1, so "a" sorts after "b".
 */
package com.lanrobex.fm;

import java.util.Comparator;

final class NameSortComparator implements Comparator {
	@Override
	public final int compare(Object object1, Object object2) {
		FileItem f1 = (FileItem) object1;
		FileItem f2 = (FileItem) object2;

		String filename1 = f1.getName();
		String filename2 = f2.getName();

		if (f1.isFolder() && f2.isFolder()) {
			if (filename1.compareToIgnoreCase(filename2) <= 0) {
				if (filename1.compareToIgnoreCase(filename2) == 0) {
					return 0;
				}				
				return 1;
			}
		} else if (f1.isFolder() && !f2.isFolder()) {
			return 1;
		} else if (!f1.isFolder() && !f2.isFolder()) {
			if (filename1.compareToIgnoreCase(filename2) <= 0) {
				if (filename1.compareToIgnoreCase(filename2) == 0) {
					return 0;
				}
				return 1;
			}
		} else if (f1.isFolder() || !f2.isFolder()) {
			return 0;
		}

		// Reached when the first name compares greater, or when f1 is a file and f2 a folder,
		// which puts f1 first.
		return -1;
	}
	
	@Override
	public final boolean equals(Object object) {
		return true;
	}
}
