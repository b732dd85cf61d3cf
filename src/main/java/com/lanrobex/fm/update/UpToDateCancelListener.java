/*
 * Closes the up-to-date dialog when the user cancels it, and finishes OfficeChecker.
 */
package com.lanrobex.fm.update;

import android.content.DialogInterface;

final class UpToDateCancelListener implements DialogInterface.OnCancelListener {
	private OfficeChecker checker;

	UpToDateCancelListener(OfficeChecker checker) {
		this.checker = checker;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		checker.finish();
	}
}
