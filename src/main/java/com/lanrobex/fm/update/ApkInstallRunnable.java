/*
 * Starts the system package installer for a downloaded APK file. FileDownloadThread runs this on
 * its own thread once the download is finished. If the installer cannot be started, it posts
 * InstallFailedToast to the downloader's UI thread.
 */
package com.lanrobex.fm.update;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ApkInstallRunnable implements Runnable {
	private OfficeDownloader downloader;
	private final File apkFile;

	ApkInstallRunnable(OfficeDownloader downloader, File file) {
		this.downloader = downloader;
		this.apkFile = file;
	}

	public final void run() {
		try {
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The file: URI points into the app's external files directory, where
			// FileDownloadThread wrote the package.
			installIntent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			downloader.startActivity(installIntent);

		} catch (Exception e) {
			// 无法启动安装程序时提示用户
			downloader.runOnUiThread(new InstallFailedToast(downloader));
		}
	}
}
