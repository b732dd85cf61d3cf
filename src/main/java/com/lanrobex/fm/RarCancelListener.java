/*
 * Sets the file manager's stop flag when the user presses this button on the RAR extraction
 * dialog; the running extraction reads that flag.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancels the RAR extraction: sets the manager's stop flag, which the worker checks at each entry.
 */
final class RarCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuListener owner;

	RarCancelListener(FileActionMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The flag is set on the shared manager rather than the dialog, so it stays set after the
		// dialog closes.
		OliveFileManager.setCancelled(owner.manager, true);
	}
}
