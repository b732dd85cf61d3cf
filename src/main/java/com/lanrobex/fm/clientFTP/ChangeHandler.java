/*
 * Runs on the UI thread after a list reload and switches the FTP screen between its local and
 * remote views, according to the code the loader threads send: 0 from LoadLocalThread, and 1, 2 or
 * 3 from LoadRemoteThread. It first closes the progress dialog that the refresh listeners opened.
 * Then it swaps the visible buttons and rebuilds the adapter from the activity's current file list
 * and selection list.
 */
package com.lanrobex.fm.clientFTP;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.lanrobex.fm.R;

final class ChangeHandler extends Handler{
	
	private FTPActivity activity;
	ChangeHandler(FTPActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(android.os.Message msg) {//利用Handler更新UI
		// The dialog is dismissed for every code, so the spinner never outlives a reload, whether
		// or not the reload succeeded.
		activity.changeProgerssDialog.dismiss();
       	switch (msg.what) {  //获取消息
		case 0:
			activity.buttonChangeLocal.setVisibility(View.INVISIBLE);
			activity.buttonChangeRemote.setVisibility(View.VISIBLE);
			activity.buttonDownload.setVisibility(View.INVISIBLE);
			activity.buttonUploading.setVisibility(View.VISIBLE);
			activity.localAdapter = new LocalAdapter(activity, activity.localFile, activity.selectFile);
			activity.listMain.setAdapter(activity.localAdapter);
			activity.listMain.setCacheColorHint(Color.TRANSPARENT);		
			break;
		case 1:
			activity.buttonChangeLocal.setVisibility(View.VISIBLE);
			activity.buttonChangeRemote.setVisibility(View.INVISIBLE);
			activity.buttonDownload.setVisibility(View.VISIBLE);
			activity.buttonUploading.setVisibility(View.INVISIBLE);
			activity.remoteAdapter = new RemoteAdapter(activity, activity.remoteFile, activity.selectFTPFile);
			activity.listMain.setAdapter(activity.remoteAdapter);
			activity.listMain.setCacheColorHint(Color.TRANSPARENT);		
			break;
		// Code 2 means the new connection could not be opened, so the user is sent back to the
		// login screen.
		case 2:
			Intent intentHome = new Intent(activity, ClientFTPMainActivity.class);	
				activity.startActivity(intentHome);
			break;
		case 3:	
			Toast.makeText(activity, activity.getText(R.string.switching_overtime), Toast.LENGTH_SHORT).show();
			break;
			
		}
     };
}
