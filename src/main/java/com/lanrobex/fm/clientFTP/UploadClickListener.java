/*
 * Shows a confirmation dialog with warning and shangchuan texts when clicked; the positive and
 * negative buttons go to UploadConfirmListener and UploadCancelListener, each built with this
 * listener.
 */
package com.lanrobex.fm.clientFTP;

import android.app.AlertDialog;
import android.view.View;

import com.lanrobex.fm.R;

final class UploadClickListener implements View.OnClickListener {
	final FTPActivity activity;

	UploadClickListener(FTPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.warning);
		builder.setMessage(R.string.shangchuan);
		builder.setPositiveButton(R.string.queding,
				new UploadConfirmListener(this));
		builder.setNegativeButton(R.string.quxiao,
				new UploadCancelListener(this));
		builder.show();
	}
}
