/*
 * Dialog button handler with no action.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	
	NoOpClickListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
	}
}
