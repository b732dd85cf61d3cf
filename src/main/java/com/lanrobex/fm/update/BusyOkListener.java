/*
 * Handles the OK button of the network-busy dialog: dismisses the dialog and finishes
 * OfficeChecker.
 */
package com.lanrobex.fm.update;

import android.content.DialogInterface;

final class BusyOkListener implements DialogInterface.OnClickListener {
	private OfficeChecker checker;

	BusyOkListener(OfficeChecker checker) {
		this.checker = checker;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		checker.finish();
	}
}
