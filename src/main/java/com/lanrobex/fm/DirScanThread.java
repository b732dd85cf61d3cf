/*
 * Formats the size of each direct child of a directory on a background thread, summing folders
 * through FileItem.computeDirSize, and caches each string in FormattedSizeCache under the child's
 * path.
 */
package com.lanrobex.fm;

import java.io.File;

final class DirScanThread extends Thread {
	private DiskAnalysisActivity activity;
	private final String path;

	DirScanThread(DiskAnalysisActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	public final void run() {
		File baseFile = new File(this.path);
		File list[] = baseFile.listFiles();
		if (list != null) {
			int size = list.length;
			for (int i = 0; i < size; i++) {
				if (list[i].isDirectory()) {
					long dirSize = FileItem.computeDirSize(list[i]);
					String formattedSize = DiskAnalysisActivity.formatSize(dirSize);
					FormattedSizeCache.add(list[i].getPath(), formattedSize);
				} else {
					FormattedSizeCache.add(list[i].getPath(), FileItem
							.formatSize(list[i]));
				}
			}
		}
		// The message is sent even when listFiles returns null, so the handler is signalled
		// whether or not anything was cached.
		activity.handler.sendEmptyMessage(0);
	}
}
