/*
 * Handles the OK button of the no-network dialog: dismisses it and finishes OfficeChecker without
 * contacting the server.
 */
package com.lanrobex.fm.update;

import android.content.DialogInterface;

final class NetworkErrorOkListener implements DialogInterface.OnClickListener {
	/**
	 * 此处error的含义包括：本地网络发生故障、无可用网络
	 */

	private OfficeChecker checker;

	NetworkErrorOkListener(OfficeChecker checker) {
		this.checker = checker;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		checker.finish();
	}
}
