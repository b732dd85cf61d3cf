package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancel handler that does nothing beyond the dialog dismissing itself.
 */
final class LiteUnzipCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuLiteListener owner;

	LiteUnzipCancelListener(FileActionMenuLiteListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
