/*
 * Starts a search from a dialog button. It puts the manager into search mode, installs a fresh
 * SearchResultHandler as refreshHandler, and shows a blocking progress dialog. The search then
 * runs on a RefreshThread, which reaches the manager through the manager field.
 */
package com.lanrobex.fm;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class RefreshRequest implements
		DialogInterface.OnClickListener {
	final OliveFileManager manager;

	RefreshRequest(OliveFileManager manager) {
		this.manager = manager;
	}

	public final void onClick(DialogInterface dialog, int which) {
		manager.isSearchMode = true;
		// A new handler is created on each click, so results go to this search's handler.
		manager.refreshHandler = new SearchResultHandler(manager);
		// Indeterminate and not cancelable, so the user cannot close it. It stays until
		// searchDialog is dismissed in code.
		manager.searchDialog = ProgressDialog.show(
				manager,
				manager.getText(R.string.searching),
				manager.getText(R.string.wait),
				true,
				false);
		RefreshThread refreshThread = new RefreshThread(this);
		refreshThread.start();
	}
}
