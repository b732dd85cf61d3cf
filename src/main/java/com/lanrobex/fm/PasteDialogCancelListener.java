package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancel handler that does nothing beyond the dialog dismissing itself.
 */
final class PasteDialogCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuListener owner;

	PasteDialogCancelListener(FileActionMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
