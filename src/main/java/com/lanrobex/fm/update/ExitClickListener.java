/*
 * Handles the Cancel button of the new-version dialog. When exitApp is true, because the server
 * marked the update as forced, it kills the whole process. Otherwise it only closes the dialog and
 * the checker.
 */
package com.lanrobex.fm.update;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	private UpdateHandler handler;
	private final boolean exitApp;

	ExitClickListener(UpdateHandler handler, boolean exit) {
		this.handler = handler;
		this.exitApp = exit;
	}

	public final void onClick(DialogInterface dialog, int id) {
		if (exitApp) {
			dialog.dismiss();
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			dialog.dismiss();
			handler.checker.finish();
		}
	}
}
