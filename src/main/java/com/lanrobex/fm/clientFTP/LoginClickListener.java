/*
 * Handles the login button: it builds an FTP client from the four text fields, shows a cancelable
 * progress dialog and starts ConnectThread. That thread opens the connection, then signals the
 * activity's handler.
 */
package com.lanrobex.fm.clientFTP;

import android.app.ProgressDialog;
import android.view.View;

final class LoginClickListener implements android.view.View.OnClickListener{
    final ClientFTPMainActivity activity;
    LoginClickListener(ClientFTPMainActivity activity){
    	this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
      activity.ftp = new FTP(activity.txtHostName.getText().toString(), activity.txtUserName.getText().toString(), activity.txtPasswrod.getText().toString(),activity.txtPortNum.getText().toString());
      activity.progressDialog = ProgressDialog.show(activity, "请稍等...", "登陆中", true, true);//弹出ProgressDialog
      new ConnectThread(this).start();
    }
}
