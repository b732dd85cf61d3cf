package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Confirms a dialog by reloading the manager's current directory with the flag true.
 */
final class RarCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuListener owner;

	RarCancelListener(FileActionMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OliveFileManager.setCancelled(owner.manager, true);
	}
}
