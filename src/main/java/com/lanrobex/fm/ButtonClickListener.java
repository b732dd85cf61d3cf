package com.lanrobex.fm;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	private OliveFileManager fileManager;
	ButtonClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(View v) {
		// The click is forwarded to the manager, and the view is unused.
		OliveFileManager.showDeleteDialog(fileManager);
	}
}
