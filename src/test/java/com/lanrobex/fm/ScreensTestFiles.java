/*
 * Lets tests write under fixed device paths such as /mnt/sdcard and later remove only what they
 * added. track() notes each path and each folder above it that does not exist yet. write() goes
 * through track() before creating anything. remove() deletes whole trees the caller names, then
 * deletes the noted paths.
 */
package com.lanrobex.fm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper of the screens area (disk analysis, starred files, archive viewer): makes files under
 * the device paths the code uses and takes away again only what the test or the app made there.
 */
public final class ScreensTestFiles {
	private final List<File> made = new ArrayList<File>();

	/** Notes every folder on the way to path that is not there yet, for remove(). */
	public File track(String path) {
		// Climbs from the parent upward and stops at the first folder that already exists, so
		// folders that were there before are never noted.
		for (File f = new File(path).getParentFile(); f != null && !f.exists(); f = f.getParentFile()) {
			made.add(f);
		}
		made.add(new File(path));
		return new File(path);
	}

	public File write(String path, byte[] data) throws IOException {
		File file = track(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}

	/** Deletes the test's own trees, then the noted paths deepest first while they are empty. */
	public void remove(File... trees) {
		for (File tree : trees) {
			TestSupport.delete(tree);
		}
		// Longest path first puts children before their parents, for example /mnt/sdcard/x/y
		// before /mnt/sdcard/x. A folder that still holds files it did not note is not empty, so
		// File.delete leaves it in place.
		made.sort((a, b) -> b.getPath().length() - a.getPath().length());
		for (File f : made) {
			f.delete();
		}
	}
}
