package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancel handler that does nothing beyond the dialog dismissing itself.
 */
final class FolderDialogCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuLiteListener owner;

	FolderDialogCancelListener(FileActionMenuLiteListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
