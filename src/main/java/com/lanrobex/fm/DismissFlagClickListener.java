/*
 * Dialog button handler whose only effect is setting the manager's showFlagDialog flag to false,
 * whichever button was pressed.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

final class DismissFlagClickListener implements DialogInterface.OnClickListener {
	private OliveFileManager fileManager;
	
	DismissFlagClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(DialogInterface dialog, int which) {
		fileManager.showFlagDialog =false;
	}
}
