/*
 * Closes the network-busy dialog when the user cancels it, for example with Back, and finishes
 * OfficeChecker.
 */
package com.lanrobex.fm.update;

import android.content.DialogInterface;

final class BusyCancelListener implements DialogInterface.OnCancelListener {
	private OfficeChecker checker;

	BusyCancelListener(OfficeChecker checker) {
		this.checker = checker;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		checker.finish();
	}
}
