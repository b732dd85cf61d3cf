/*
 * Runs on the UI thread that created it and turns the version check result into a dialog. A
 * message whose what equals checkFailedMessageId shows the busy dialog. Any other message compares
 * the server's version string with this package's versionName and shows either a new-version
 * prompt or the up-to-date dialog. In every case the progress dialog is dismissed at the end.
 */
package com.lanrobex.fm.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.lanrobex.fm.R;

final class UpdateHandler extends Handler {
	final OfficeChecker checker;
	private final ProgressDialog progressDialog;

	UpdateHandler(OfficeChecker checker, ProgressDialog progressDialog) {
		this.checker = checker;
		this.progressDialog = progressDialog;
	}

	public final void handleMessage(Message msg) {
		// 200902：版本检查失败；200901：网络繁忙对话框；200900：已是最新版本对话框
		if (msg.what == checker.checkFailedMessageId && !checker.destroyed) {
			checker.showDialog(checker.busyDialogId);
		} else {
			PackageInfo packageInfo = null;
			String versionName = "";
			String packageName = "";
			boolean exitApp = false;

			PackageManager packageManager = checker.getPackageManager();
	
			try {
				packageInfo = packageManager.getPackageInfo(
						checker.getPackageName(), 0);
	
				versionName = packageInfo.versionName;
				packageName = packageInfo.packageName;
	
				// Example: an empty reply "" splits into a single part. The fallback below then
				// sets the latest version to the installed one, so the up-to-date path is taken.
				checker.versionParts = checker.versionInfo.split(checker.separator);
				if (checker.versionParts.length < 3) {
					checker.versionParts = new String[] { versionName, "0", "" };
				}
				String latestVersion = checker.versionParts[0];
				// Only a second field of exactly "1" marks the update as forced; "0" or anything
				// else lets Cancel just close the checker.
				exitApp = checker.versionParts[1].equals(checker.updateFlag);
				// Any difference in the version string, not only a higher number, shows the
				// new-version prompt.
				if (!latestVersion.equals(versionName)) {
					new AlertDialog.Builder(checker)
							.setTitle(checker.getString(R.string.find_new_version))
							.setMessage(checker.versionParts[0])
							.setPositiveButton(R.string.ok,
									new DownloadClickListener(UpdateHandler.this,
											packageName))
							.setNegativeButton(checker.getString(R.string.cancel),
									new ExitClickListener(UpdateHandler.this, exitApp))
							.create().show();
				} else {
					// The check time is recorded here only on the up-to-date path;
					// DownloadClickListener records it on the download path.
					UpdateHelper.recordUpdateCheck();
					if (!checker.destroyed) {
						checker.showDialog(checker.upToDateDialogId);
					}
				}
	
			} catch (PackageManager.NameNotFoundException e) {
				// If this package's info cannot be read, the up-to-date dialog is shown.
				if (!checker.destroyed) {
					checker.showDialog(checker.upToDateDialogId);
				}
			}
		}
		try {
			this.progressDialog.dismiss();
		} catch (Exception e) {

		}

	}
}
