/*
 * Confirms compression from the archive-name dialog. It builds a CompressTask from the chosen item
 * name and the typed archive name. It then shows a progress dialog with a cancel button and only
 * after that starts the task on the manager.
 */
package com.lanrobex.fm;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class CompressConfirmListener implements DialogInterface.OnClickListener {
	final OliveFileManager manager;
	private final String name;
	private final EditText nameInput;

	CompressConfirmListener(OliveFileManager manager, String name, EditText nameInput) {
		this.manager = manager;
		this.name = name;
		this.nameInput = nameInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Resets the manager's shared cancelled flag to false before the new task is created and
		// started.
		OliveFileManager.setCancelled(manager, false);
		
		manager.compressTask = new CompressTask(manager, name, nameInput.getText().toString());
		
		manager.progressDialog = new ProgressDialog(manager);
		// Not cancelable, so the back key cannot dismiss it; only the BUTTON2 button, handled by
		// FlagSetClickListener, acts on the dialog while compression runs.
		manager.progressDialog.setCancelable(false);
		manager.progressDialog.setTitle(R.string.compressing);
		manager.progressDialog.setMessage(manager.getText(R.string.wait));
		manager.progressDialog.setButton(DialogInterface.BUTTON2, 
				manager.getText(R.string.quxiao),
				new FlagSetClickListener(this));
		manager.progressDialog.show();
		
		manager.compressTask.start();
	}
}
