/*
 * On confirmation, stores a non-cancelable progress dialog in upProgressDialog and starts
 * UploadThread. The dialog is assigned before the thread starts, so it already exists when the
 * thread's message reaches upHandler.
 */
package com.lanrobex.fm.clientFTP;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lanrobex.fm.R;

final class UploadConfirmListener implements DialogInterface.OnClickListener{
    final UploadClickListener owner;

    UploadConfirmListener(UploadClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.upProgressDialog = ProgressDialog.show(owner.activity, owner.activity.getText(R.string.waiting), owner.activity.getText(R.string.uping), true, false);//弹出ProgressDialog
        new UploadThread(this).start();
    }
}
