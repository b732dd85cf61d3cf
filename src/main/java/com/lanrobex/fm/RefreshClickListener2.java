package com.lanrobex.fm;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
	private OliveFileManager fileManager;
	
	RefreshClickListener2(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(View v) {
		// The manager is passed as both arguments. The clicked view is unused.
		OliveFileManager.showDeleteSelectedDialog(fileManager, fileManager);
	}
}
