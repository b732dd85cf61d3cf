/*
 * Closes the activity's FTP connection when clicked, then finishes the activity; a failed close is
 * only printed and finishing still happens.
 */
package com.lanrobex.fm.clientFTP;

import android.view.View;

import java.io.IOException;

final class DisconnectClickListener implements View.OnClickListener {
	private FTPActivity activity;

	DisconnectClickListener(FTPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.ftp.closeConnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
