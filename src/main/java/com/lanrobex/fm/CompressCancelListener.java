package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancel handler that does nothing beyond the dialog dismissing itself.
 */
final class CompressCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuListener owner;

	CompressCancelListener(FileActionMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
