/*
 * Dialog button handler with an empty onClick, so pressing the button does nothing beyond the
 * dismissal AlertDialog performs on its own.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Hide handler that does nothing beyond the dialog dismissing itself.
 */
final class CompressHideListener implements DialogInterface.OnClickListener {
	private FileActionMenuListener owner;

	CompressHideListener(FileActionMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
