/*
 * Starts a paste: it disables the buttons, shows a progress dialog that can't be dismissed and has
 * one cancel button, then starts a PasteWorker thread whose reference is kept in the manager.
 */
package com.lanrobex.fm;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

final class PasteClickListener implements View.OnClickListener {
    final OliveFileManager manager;

    PasteClickListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
    	manager.setButtonsEnabled(false);
		manager.pasteDialog = new ProgressDialog(manager);
		// Back-press can't close the dialog, so the cancel button is the only way out.
		manager.pasteDialog.setCancelable(false);
		manager.pasteDialog.setTitle(R.string.pasting);
		manager.pasteDialog.setMessage(manager.getText(R.string.wait));

		DialogInterface.OnClickListener cancelListener = new CancelPasteListener(this);
		manager.pasteDialog.setButton(DialogInterface.BUTTON_POSITIVE, manager.getText(R.string.quxiao), cancelListener);
		manager.pasteDialog.show();
		// The worker gets this listener and reaches the manager through its field.
		manager.pasteThread = new PasteWorker(this);
		manager.pasteThread.start();
	}
}
