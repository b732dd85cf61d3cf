/*
 * Click handler that only forwards the tap to the activity's showUploadDialog and keeps no state
 * besides the activity.
 */
package com.lanrobex.fm.kuaipan;

import android.view.View;

final class UploadButtonListener implements View.OnClickListener {
	private KuaipanActivity activity;

	UploadButtonListener(KuaipanActivity ka) {
		activity = ka;
	}

	public final void onClick(View v) {
		activity.showUploadDialog();
	}
}
