/*
 * Reports the result of an upload when any message arrives: it dismisses the activity's upload
 * progress dialog, then shows one toast chosen from the activity's flags.
 */
package com.lanrobex.fm.clientFTP;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrobex.fm.R;

final class UploadResultHandler extends Handler {
	private FTPActivity activity;

	UploadResultHandler(FTPActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.upProgressDialog.dismiss();
		// When isUpSelect is false the unchecked text is shown, and isUpFileExists and isUp are
		// not read.
		if (activity.isUpSelect) {
			// An existing file takes precedence over isUp.
			if (activity.isUpFileExists == true) {
				Toast.makeText(activity,
						activity.getText(R.string.already_exist_ftp), Toast.LENGTH_SHORT).show();
			} else if (activity.isUp == true) {
				Toast.makeText(activity,
						activity.getText(R.string.upload_successful), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						activity.getText(R.string.upload_fails), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, activity.getText(R.string.unchecked), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
