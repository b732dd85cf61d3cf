package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Hide button handler that does nothing beyond the dialog dismissing itself, so the work goes on.
 */
final class UnzipHideListener implements DialogInterface.OnClickListener {
	private FileActionMenuListener owner;

	UnzipHideListener(FileActionMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
