/*
 * Handles the toolbar delete button by opening the manager's confirmation dialog for the
 * multi-selection. The manager serves as both the state holder and the dialog context.
 */
package com.lanrobex.fm;

import android.view.View;

final class DeleteSelectedClickListener implements View.OnClickListener {
	private OliveFileManager fileManager;
	
	DeleteSelectedClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(View v) {
		// The manager is passed as both arguments. The clicked view is unused.
		OliveFileManager.showDeleteSelectedDialog(fileManager, fileManager);
	}
}
