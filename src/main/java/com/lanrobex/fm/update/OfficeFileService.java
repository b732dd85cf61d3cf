/*
 * Unbound started service: each start command launches a thread running FileCleanupRunnable with
 * this service, and returns START_NOT_STICKY so the system does not recreate the service after
 * killing it.
 */
package com.lanrobex.fm.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 删除下载的更新文件的服务：由 FileCleanupRunnable 删除文件，删除后停止自身
 */
public class OfficeFileService extends Service {
	/** 标记更新文件是否已删除 */
	boolean deleted = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new FileCleanupRunnable(this)).start();
		return START_NOT_STICKY;
	}
}
