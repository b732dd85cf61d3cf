/*
 * Dialog button handler that calls OliveFileManager.setCancelled with true on its owner's manager.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

final class FlagSetClickListener implements DialogInterface.OnClickListener {
	private CompressConfirmListener owner;

	FlagSetClickListener(CompressConfirmListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		OliveFileManager.setCancelled(owner.manager, true);
	}
}
