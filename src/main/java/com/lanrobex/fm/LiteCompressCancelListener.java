package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing, so the click only dismisses the dialog.
 */
final class LiteCompressCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuLiteListener owner;

	LiteCompressCancelListener(FileActionMenuLiteListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
