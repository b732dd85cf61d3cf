package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Confirms a dialog by reloading the manager's current directory with the flag true.
 */
final class LiteRarCancelListener implements DialogInterface.OnClickListener {
	private FileActionMenuLiteListener owner;

	LiteRarCancelListener(FileActionMenuLiteListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OliveFileManager.setCancelled(owner.manager, true);
	}
}
