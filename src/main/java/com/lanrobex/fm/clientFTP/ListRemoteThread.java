/*
 * Fetches and sorts one remote folder listing off the UI thread, then tells changeHandler the
 * outcome.
 */
package com.lanrobex.fm.clientFTP;

import java.io.IOException;
import java.util.Collections;

/**
 * 在后台列出远程文件夹path，由changeHandler显示
 */
final class ListRemoteThread extends Thread {
	private FTPActivity activity;
	private final String path;

	ListRemoteThread(FTPActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final void run() {
		try {
			// Only IOException is caught here, so activity.ftp must already be connected.
			activity.remoteFile = activity.ftp.listFiles(path);
			Collections.sort(activity.remoteFile, com.lanrobex.fm.SortComparators.ftpNameComparator);
			// Message 1 means success and 3 means failure. The list is sorted before the message
			// is sent, so the handler always shows a sorted list.
			activity.changeHandler.sendEmptyMessage(1);
		} catch (IOException e) {
			activity.changeHandler.sendEmptyMessage(3);
		}
	}
}
