/*
 * Runs a download on a background thread and writes the remote file into a local file. It records
 * the outcome in the activity's downloadSuccess flag, then messages downloadHandler so the UI can
 * react.
 */
package com.lanrobex.fm.kuaipan;

import com.lanrobex.fm.kuaipanapi.model.FileInfo;
import com.lanrobex.fm.kuaipanapi.netbase.BaseTransformListener;

import java.io.File;
import java.io.FileOutputStream;

final class DownloadTask implements Runnable {
	private DownloadClickListener owner;
	// 下载保存到的本地文件
	private final File localFile;
	// 下载文件
	private final FileInfo fileInfo;

	DownloadTask(DownloadClickListener dcl, File lf, FileInfo fi) {
		owner = dcl;
		localFile = lf;
		fileInfo = fi;
	}

	public final void run() {
		try {
			// A false result for an existing file is ignored; the stream opened next then
			// overwrites that file.
			localFile.createNewFile();
			FileOutputStream out = new FileOutputStream(localFile);
			try {
				// The remote path is the remote folder text with the name appended directly, so
				// that text must already end with a separator.
				owner.activity.kuaipanApi.download(owner.activity.remotePathText.getText().toString()
								+ fileInfo.getName(), out, 0, new BaseTransformListener());
			} finally {
				out.close();
			}
			owner.activity.downloadSuccess = true;
		} catch (Exception e) {
			owner.activity.downloadSuccess = false;
			// 删除空的或不完整的本地文件, 以便重新下载
			localFile.delete();
		}
		owner.activity.downloadHandler.sendEmptyMessage(0);
	}
}
