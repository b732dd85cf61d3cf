package com.lanrobex.fm;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	
	CancelExitListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		manager.finish();
	}
}
