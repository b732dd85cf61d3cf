/*
 * Handles any message it receives by dismissing renameDialog, then reloading the current remote
 * folder if renameSucceeded is set, or showing a failure toast otherwise.
 */
package com.lanrobex.fm.kuaipan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RenameHandler extends Handler
{
	private KuaipanActivity activity;
	
	RenameHandler(KuaipanActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// Dismissed first, so the dialog closes on both outcomes.
		this.activity.renameDialog.dismiss();
        if(this.activity.renameSucceeded)
        {
        	activity.loadRemoteFolder(this.activity.remotePathText.getText().toString());
        }
        else
        {
        	Toast.makeText(activity, "重命名失败", Toast.LENGTH_SHORT).show();
        }			
	}
}
