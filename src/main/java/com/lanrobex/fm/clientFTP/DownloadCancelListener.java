/*
 * Negative button of the download prompt. It does nothing, so pressing it only closes the dialog,
 * as AlertDialog does for any button.
 */
package com.lanrobex.fm.clientFTP;

import android.content.DialogInterface;

final class DownloadCancelListener implements android.content.DialogInterface.OnClickListener{
    private DownloadClickListener owner;

    DownloadCancelListener(DownloadClickListener parent){
        owner = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {//点击否的时候，退出对话框

    }

}
