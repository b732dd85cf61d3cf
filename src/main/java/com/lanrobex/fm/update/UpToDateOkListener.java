/*
 * Handles the OK button of the up-to-date dialog: dismisses it and finishes OfficeChecker.
 */
package com.lanrobex.fm.update;

import android.content.DialogInterface;

final class UpToDateOkListener implements DialogInterface.OnClickListener {
	private OfficeChecker checker;

	UpToDateOkListener(OfficeChecker checker) {
		this.checker = checker;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		checker.finish();
	}
}
