package com.lanrobex.fm;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SearchStartClickListener implements
		DialogInterface.OnClickListener {
	final OliveFileManager fileManager;

	SearchStartClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Indeterminate and not cancelable, so the user cannot close it. It stays until
		// searchDialog is dismissed in code.
		fileManager.searchDialog = ProgressDialog.show(
				fileManager,
				fileManager.getText(R.string.searching),
				fileManager.getText(R.string.wait),
				true,
				false);
		RefreshThread refreshThread = new RefreshThread(this);
		refreshThread.start();
	}
}
