/*
 * Opens the background choice dialog when its view is clicked, and hands itself to the item and OK
 * listeners so they can reach the manager through its fileManager field.
 */
package com.lanrobex.fm;

import android.app.AlertDialog;
import android.view.View;

final class BackgroundClickListener implements View.OnClickListener {
	/**
	 * Package-private and final so that BackgroundSelectListener can read the manager through this
	 * object.
	 */
	final OliveFileManager fileManager;
	
	BackgroundClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(View v) {
		// Preselects backgroundIndex. Picking an item goes to BackgroundSelectListener, OK goes to
		// BackgroundChoiceListener, and Cancel only dismisses.
		new AlertDialog.Builder(fileManager)
				.setSingleChoiceItems(R.array.setbackground, fileManager.backgroundIndex,
						new BackgroundSelectListener(this))
				.setPositiveButton(R.string.queding, new BackgroundChoiceListener(this))
				.setNegativeButton(R.string.quxiao, null).show();
	}
}
