package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancelling a paste refreshes the manager's directory view with the flag true.
 */
final class CancelPasteListener implements DialogInterface.OnClickListener {
	private PasteClickListener owner;

	CancelPasteListener(PasteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OliveFileManager.setCancelled(owner.manager, true);
	}
}
