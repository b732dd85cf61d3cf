/*
 * Cancel button for the item-menu compression dialog. It writes true to the manager's volatile
 * cancelled field through setCancelled and leaves the dialog itself alone.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Cancels the item menu's compression: sets the manager's stop flag, which the worker checks at each entry.
 */
final class LiteCompressCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuLiteListener owner;

	LiteCompressCancelListener(FileActionMenuLiteListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OliveFileManager.setCancelled(owner.manager, true);
	}
}
