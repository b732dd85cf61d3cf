/*
 * Negative button of the upload prompt. It does nothing, so pressing it only closes the dialog, as
 * AlertDialog does.
 */
package com.lanrobex.fm.clientFTP;

import android.content.DialogInterface;

final class UploadCancelListener implements DialogInterface.OnClickListener{
    private UploadClickListener owner;

    UploadCancelListener(UploadClickListener parent){
        owner = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
