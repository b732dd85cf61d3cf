/*
 * Click handler that asks the owning KuaipanActivity for its create-folder dialog, passing the
 * activity itself as the dialog's context.
 */
package com.lanrobex.fm.kuaipan;

import android.view.View;

final class NewFolderButtonListener implements View.OnClickListener {
	private KuaipanActivity activity;

	NewFolderButtonListener(KuaipanActivity ka) {
		activity = ka;
	}

	public final void onClick(View v) {
		activity.showCreateFolderDialog(activity);
	}
}
