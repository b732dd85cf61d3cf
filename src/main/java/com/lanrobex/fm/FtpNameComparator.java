/*
 * Comparator for Apache Commons Net FTPFile listings that orders by the directory flag and then by
 * name. It returns early from nested checks on the case-insensitive comparison.
 */
package com.lanrobex.fm;

import org.apache.commons.net.ftp.FTPFile;

import java.util.Comparator;

/**
 * Orders FTP entries with folders before files. Each group is in ascending order by name ignoring
 * case, so "apple" comes before "Banana".
 */
final class FtpNameComparator implements Comparator {
	@Override
	public final int compare(Object object1, Object object2) {
		// Both arguments must be FTPFile, or the cast throws ClassCastException.
		FTPFile f1 = (FTPFile) object1;
		FTPFile f2 = (FTPFile) object2;

		String filename1 = f1.getName();
		String filename2 = f2.getName();

		if (f1.isDirectory() && f2.isDirectory()) {
			// Example: "b" against "A" compares positive, so this block is skipped and 1 is
			// returned at the end.
			if (filename1.compareToIgnoreCase(filename2) <= 0) {
				if (filename1.compareToIgnoreCase(filename2) == 0) {
					return 0;
				}
				return -1;
			}
		} else if (f1.isDirectory() && !f2.isDirectory()) {
			return -1;
		} else if (!f1.isDirectory() && !f2.isDirectory()) {
			if (filename1.compareToIgnoreCase(filename2) <= 0) {
				if (filename1.compareToIgnoreCase(filename2) == 0) {
					return 0;
				}
				return -1;
			}
		} else if (f1.isDirectory() || !f2.isDirectory()) {
			return 0;
		}

		// Also reached when a file is compared with a directory, which puts the file second.
		return 1;
	}
}
