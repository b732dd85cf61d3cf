/*
 * Starts the same login as the button, but from the keyboard. Unlike the button, it shows a
 * non-cancelable dialog and runs LoginThread.
 */
package com.lanrobex.fm.clientFTP;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorListener implements android.widget.TextView.OnEditorActionListener{
    final ClientFTPMainActivity activity;
    LoginEditorListener(ClientFTPMainActivity activity){
    	this.activity = activity;
    }
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only IME_NULL on key release starts a login, so the matching key-down event does not start a
    // second one.
    if(actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP){
          activity.ftp = new FTP(activity.txtHostName.getText().toString(), activity.txtUserName.getText().toString(), activity.txtPasswrod.getText().toString(),activity.txtPortNum.getText().toString());
          activity.progressDialog = ProgressDialog.show(activity, "请稍等...", "登陆中", true, false);//弹出ProgressDialog
          new LoginThread(this).start();
        }
        // Returns true for every action, so the text field never handles the key itself.
        return true;
    }

}
