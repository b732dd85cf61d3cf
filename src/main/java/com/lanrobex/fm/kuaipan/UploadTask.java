/*
 * Uploads one local FileItem on a background thread, stores the outcome in uploadSuccess, then
 * messages uploadHandler in both outcomes.
 */
package com.lanrobex.fm.kuaipan;

import com.lanrobex.fm.FileItem;
import com.lanrobex.fm.kuaipanapi.netbase.BaseTransformListener;

import java.io.File;

final class UploadTask implements Runnable {
	private UploadClickListener owner;
	// 上传文件
	private final FileItem item;

	UploadTask(UploadClickListener ucl, FileItem fi) {
		owner = ucl;
		item = fi;
	}

	public final void run() {
		try {
			// The remote name is the remote folder text with the local file name appended
			// directly.
			owner.activity.kuaipanApi.upload(owner.activity.remotePathText.getText().toString()
					+ item.getName(), new File(item.getPath()),
					new BaseTransformListener());
			owner.activity.uploadSuccess = true;
		} catch (Exception e) {
			owner.activity.uploadSuccess = false;
		}
		owner.activity.uploadHandler.sendEmptyMessage(0);
	}
}
