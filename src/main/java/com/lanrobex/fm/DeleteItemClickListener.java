/*
 * Delete control in the long-press item menu. The manager's dialog dismisses that menu and
 * confirms deletion of the fileItems entry at selectedIndex.
 */
package com.lanrobex.fm;

import android.view.View;

final class DeleteItemClickListener implements View.OnClickListener {
	private OliveFileManager fileManager;
	DeleteItemClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(View v) {
		// The click is forwarded to the manager, and the view is unused.
		OliveFileManager.showDeleteDialog(fileManager);
	}
}
