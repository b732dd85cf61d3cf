/*
 * Starts a local reload: it shows an empty, cancelable progress dialog and runs LoadLocalThread,
 * after which ChangeHandler closes the dialog.
 */
package com.lanrobex.fm.clientFTP;

import android.app.ProgressDialog;
import android.view.View;

final class RefreshLocalListener implements android.view.View.OnClickListener{
    final FTPActivity activity;
    RefreshLocalListener(FTPActivity activity){
    	this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
		activity.changeProgerssDialog = ProgressDialog.show(activity, "", "", true, true);//弹出ProgressDialog	
		new LoadLocalThread(this).start();
		
	}
}
