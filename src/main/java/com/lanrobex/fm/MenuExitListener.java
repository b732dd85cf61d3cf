/*
 * Exit confirmation button from the options menu; pressing it finishes the manager activity.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

final class MenuExitListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	
	MenuExitListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		manager.finish();
	}
}
