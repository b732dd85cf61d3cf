/*
 * Runs on the handler's thread and reacts to any message by closing the activity's create-folder
 * dialog, then either reloading the current remote folder or showing a failure toast.
 */
package com.lanrobex.fm.kuaipan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CreateFolderHandler extends Handler
{
	private KuaipanActivity activity;
	
	CreateFolderHandler(KuaipanActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		this.activity.createFolderDialog.dismiss();
        // The message carries no data, so the outcome is read from the flag the worker set just
        // before sending it.
        if(this.activity.createFolderSucceeded)
        {
        	// 刷新当前目录
    		this.activity.loadRemoteFolder(this.activity.remotePathText.getText().toString());
        }
        else
        {
        	Toast.makeText(this.activity, "新建失败", Toast.LENGTH_SHORT).show();
        }		
	}
}
