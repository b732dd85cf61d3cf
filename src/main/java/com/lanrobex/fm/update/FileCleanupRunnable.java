/*
 * Background job for OfficeFileService. After a five-second pause it deletes the downloaded update
 * file from the app's external files directory, then stops the service.
 */
package com.lanrobex.fm.update;

import com.lanrobex.fm.R;

import java.io.File;

final class FileCleanupRunnable implements Runnable {

	private OfficeFileService service;
	FileCleanupRunnable(OfficeFileService service) {
		this.service = service;
	}

	public final void run() {
		// 启动文件删除服务后，先休眠 5 秒
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// 当更新文件没有删除时，继续删除循环
		while (!service.deleted) {
			// 删除下载的更新文件
			File file = new File(service.getExternalFilesDir(null),
					service.getString(R.string.app_file));
			// If delete() returns false, the loop tries again at once with no pause.
			if (file.exists()) {
				service.deleted = file.delete();
				if (!service.deleted) {
					continue;
				}
			}
			// 当文件删除成功或没有文件时
			service.stopSelf();
			// The break is needed because deleted stays false when no file existed, which would
			// otherwise keep the loop running.
			break;
		}
	}
}
