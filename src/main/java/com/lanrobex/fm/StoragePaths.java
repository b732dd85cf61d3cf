/*
 * Finds the mount points of vold block devices listed in /proc/mounts. It then drops those that
 * are not existing, writable directories and returns the rest as an array.
 */
package com.lanrobex.fm;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

public final class StoragePaths {
	/**
	 * Static, so paths found in earlier calls stay in the list and later calls only add new ones.
	 */
	private static ArrayList mountPaths = new ArrayList();

	// Collects the writable mount points of vold-managed volumes.
	public static String[] getMountPoints() {
		try {
			Scanner sc = new Scanner(new File("/proc/mounts"));
			while (sc.hasNext()) {
				String mountPoint = sc.nextLine();
				if (mountPoint.startsWith("/dev/block/vold/")) {
					// Fields are split on spaces, and field 1 is the mount point; for a line like
					// "/dev/block/vold/x /mnt/sdcard vfat rw", that is "/mnt/sdcard".
					String[] splits = mountPoint.split(" ");
					if (!mountPaths.contains(splits[1])) {
						mountPaths.add(splits[1]);
					}
				}
			}
			sc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		removeInvalidMounts();

		return (String[]) mountPaths.toArray(new String[mountPaths.size()]);
	}

	private static void removeInvalidMounts() {
		int index = 0;
		for (index = 0; index < mountPaths.size(); index++) {
			String path = (String) mountPaths.get(index);
			File f = new File(path);
			if (!f.exists() || !f.isDirectory() || !f.canWrite()) {
				mountPaths.remove(index);
				// Stepping back after a removal makes the loop check the entry that shifted into
				// this slot.
				index--;
			}
		}
	}
}
