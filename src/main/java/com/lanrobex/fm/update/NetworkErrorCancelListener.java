/*
 * Closes the no-network dialog when the user cancels it, and finishes OfficeChecker so the update
 * check ends there.
 */
package com.lanrobex.fm.update;

import android.content.DialogInterface;

final class NetworkErrorCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * 此处error的含义包括：本地网络发生故障、无可用网络
	 */

	private OfficeChecker checker;

	NetworkErrorCancelListener(OfficeChecker checker) {
		this.checker = checker;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		checker.finish();
	}
}
