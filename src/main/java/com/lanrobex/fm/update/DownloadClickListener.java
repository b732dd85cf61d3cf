/*
 * Handles the OK button of the new-version dialog. It starts MarketLaunchThread with the package
 * name and the download address, which is the third field of the server reply. It then records the
 * check time and closes both the dialog and the checker.
 */
package com.lanrobex.fm.update;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private UpdateHandler handler;
	private final String packageName;
	
	DownloadClickListener(UpdateHandler handler, String packageName) {
		this.handler = handler;
		this.packageName = packageName;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// UpdateHandler fills versionParts before it builds this dialog, so the array always has a
		// third entry here.
		new MarketLaunchThread(handler.checker, packageName, handler.checker.versionParts[2]).start();
		UpdateHelper.recordUpdateCheck();
		dialog.dismiss();
		handler.checker.finish();
	}
}
