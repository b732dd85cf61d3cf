package com.lanrobex.fm;

import remote.ftp.client.model.entry.FtpFileItem;

import java.util.Comparator;

/**
 * Orders FTP entries with folders before files. Each group is in ascending order by name ignoring
 * case, so "apple" comes before "Banana".
 */
final class FtpNameComparator implements Comparator {
	@Override
	public final int compare(Object object1, Object object2) {
		// Both arguments must be FtpFileItem, or the cast throws ClassCastException.
		FtpFileItem f1 = (FtpFileItem) object1;
		FtpFileItem f2 = (FtpFileItem) object2;

		String filename1 = f1.getName();
		String filename2 = f2.getName();

		if (f1.isFolder() && f2.isFolder()) {
			if (filename1.compareToIgnoreCase(filename2) <= 0) {
				if (filename1.compareToIgnoreCase(filename2) == 0) {
					return 0;
				}
				return -1;
			}
		} else if (f1.isFolder() && !f2.isFolder()) {
			return -1;
		} else if (!f1.isFolder() && !f2.isFolder()) {
			if (filename1.compareToIgnoreCase(filename2) <= 0) {
				if (filename1.compareToIgnoreCase(filename2) == 0) {
					return 0;
				}
				return -1;
			}
		} else if (f1.isFolder() || !f2.isFolder()) {
			return 0;
		}

		return 1;
	}
}
