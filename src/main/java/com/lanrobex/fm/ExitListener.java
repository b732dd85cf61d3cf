/*
 * Dialog button handler that closes the manager activity.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	
	ExitListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Ends the whole activity, not just the dialog.
		manager.finish();
	}
}
