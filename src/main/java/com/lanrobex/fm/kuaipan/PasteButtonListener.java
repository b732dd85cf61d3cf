/*
 * Click handler that starts a paste: it shows a progress dialog that cannot be cancelled, then
 * runs PasteRunnable for the same activity on a new thread.
 */
package com.lanrobex.fm.kuaipan;

import android.app.ProgressDialog;
import android.view.View;

import com.lanrobex.fm.R;

final class PasteButtonListener implements View.OnClickListener {
	private KuaipanActivity activity;

	PasteButtonListener(KuaipanActivity ka) {
		activity = ka;
	}

	public final void onClick(View v) {
		// Stored on the activity before the thread starts, so the field is set by the time the
		// worker runs.
		activity.pasteDialog = ProgressDialog.show(activity, "", activity.getText(R.string.pasting), true, false);
		new Thread(new PasteRunnable(activity)).start();
	}
}
