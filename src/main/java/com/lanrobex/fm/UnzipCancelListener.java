package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancel handler that does nothing beyond the dialog dismissing itself.
 */
final class UnzipCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuListener owner;

	UnzipCancelListener(FileActionMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
