/*
 * On confirmation, shows an indeterminate, non-cancelable progress dialog and starts
 * DownloadThread. DownloadHandler later dismisses that dialog, so it must be stored in
 * downProgressDialog before the thread starts.
 */
package com.lanrobex.fm.clientFTP;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lanrobex.fm.R;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final DownloadClickListener owner;

    DownloadConfirmListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.downProgressDialog = ProgressDialog.show(
                owner.activity,
                owner.activity.getText(R.string.waiting),
                owner.activity.getText(R.string.downloading),
                true,
                false
        );//弹出ProgressDialog

        new DownloadThread(this).start();
    }
}
