/*
 * Comparator for FileItem lists sorted by modification time. It is built from sign checks on the
 * time difference rather than by returning that difference.
 */
package com.lanrobex.fm;

import java.util.Comparator;

/**
 * Compares last-modified times only, and size is never read. Folders come before files, and older
 * entries come first within each group.
 */
final class DateComparator implements Comparator{
		@Override
		public final int compare(Object object1, Object object2) {
			// Both arguments must be FileItem, or the cast throws ClassCastException.
			FileItem f1 = (FileItem) object1;//FileItem 文件对象
			FileItem f2 = (FileItem) object2;
			long lastModified1 = f1.getLastModified();
			long lastModified2 = f2.getLastModified();
			long sub = lastModified1 - lastModified2;

			if (f1.isFolder() && f2.isFolder()) {
				// Example: times 1000 and 2000 give sub -1000, so -1 puts the first item earlier.
				if (sub <= 0) {
					if (sub == 0)
						return 0;
					else
						return -1;
				}
			} else if (f1.isFolder() && !f2.isFolder()) {
				return -1;
			} else if (!f1.isFolder() && !f2.isFolder()) {
				if (sub <= 0) {
					if (sub == 0) {
						return 0;
					}
					return -1;
				}
			} else if (f1.isFolder() || !f2.isFolder()) {
				return 0;
			}

			// Reached when the first item is newer within its group, or when a file is compared
			// with a folder.
			return 1;
		}
		
		
		@Override
		public final boolean equals(Object o) {
			return true;
		}
	}
