package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancels a paste: sets the manager's stop flag, which the worker checks at each file.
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
