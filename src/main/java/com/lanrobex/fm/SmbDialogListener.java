/*
 * When clicked, inflates the dialog_smb layout and shows it in a new dialog that can't be
 * cancelled. Both buttons have null listeners, so either one only closes the dialog and nothing
 * entered is read.
 */
package com.lanrobex.fm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

final class SmbDialogListener implements DialogInterface.OnClickListener {
    private SmbActivity activity;

    SmbDialogListener(final SmbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		View smbView = LayoutInflater.from(activity).inflate(R.layout.dialog_smb, null);
		AlertDialog.Builder smbBuilder = new AlertDialog.Builder(activity);
		// Back-press and outside taps can't close it; only the two buttons can.
		smbBuilder.setCancelable(false);
		smbBuilder.setTitle("\ufffd\u00bd\ufffd/\ufffd\u0f2d\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		smbBuilder.setView(smbView);
		smbBuilder.setPositiveButton("\u0237\ufffd\ufffd", null);
		smbBuilder.setNegativeButton("\u0221\ufffd\ufffd", null);
		AlertDialog smbDialog = smbBuilder.create();
		smbDialog.show();
	}
}
