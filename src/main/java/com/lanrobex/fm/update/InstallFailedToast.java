/*
 * Runnable that shows a short Not_install_any_software toast, using the OfficeDownloader it holds
 * as the Context. It must run on a thread with a Looper.
 */
package com.lanrobex.fm.update;

import android.widget.Toast;

import com.lanrobex.fm.R;

/**
 * 无法启动安装程序时，在界面线程提示用户
 */
final class InstallFailedToast implements Runnable {
	private OfficeDownloader downloader;

	InstallFailedToast(OfficeDownloader downloader) {
		this.downloader = downloader;
	}

	public final void run() {
		Toast.makeText(downloader, R.string.Not_install_any_software,
				Toast.LENGTH_SHORT).show();
	}
}
