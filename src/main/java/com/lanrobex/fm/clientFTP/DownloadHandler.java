/*
 * Reports the outcome of DownloadThread on the UI thread: it closes the progress dialog and shows
 * one toast chosen from the flags the thread left on the activity.
 */
package com.lanrobex.fm.clientFTP;

import android.os.Handler;
import android.widget.Toast;

import com.lanrobex.fm.R;

final class DownloadHandler extends Handler{
	private FTPActivity activity;
	DownloadHandler(FTPActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(android.os.Message msg) {//利用Handler更新UI
        	activity.downProgressDialog.dismiss();//关闭ProgressDialog
        	// The flags are checked in order: no selection, file already on the card, then success
        	// or failure. They are not reset between downloads, so this order decides which
        	// leftover value is ignored.
        	if(activity.isDownSelect){
        		if(activity.isDownFileExists){
        			Toast.makeText(activity, activity.getText(R.string.already_exist), Toast.LENGTH_SHORT).show();
        		}else if(activity.isDown){
            		Toast.makeText(activity, activity.getText(R.string.download_success), Toast.LENGTH_SHORT).show();

    			}else {
        			Toast.makeText(activity, activity.getText(R.string.fail_to_down), Toast.LENGTH_SHORT).show();
        		}
        	}else{
        		Toast.makeText(activity, R.string.unchecked, Toast.LENGTH_SHORT).show();
        	}
        }

}
