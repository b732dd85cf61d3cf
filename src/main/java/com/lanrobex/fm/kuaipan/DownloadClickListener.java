/*
 * Dialog button handler that starts a download of one remote item into the current local folder.
 * Only items of type "file" are downloaded, and only when no local file of that name exists. It
 * then shows a progress dialog and hands the target File and the FileInfo to a DownloadTask on a
 * new thread.
 */
package com.lanrobex.fm.kuaipan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;

import java.io.File;

final class DownloadClickListener implements android.content.DialogInterface.OnClickListener
{
	final KuaipanActivity activity;
	private final FileInfo info;
	
	DownloadClickListener(KuaipanActivity activity, FileInfo info)
	{
		super();
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public final void onClick(DialogInterface dia, int which)
	{
				if(this.info.getType().equals("file"))
				{
					// e.g. local path "/mnt/sdcard/a" and name "x.txt" give "/mnt/sdcard/a/x.txt".
					File file = new File(this.activity.localPathText.getText().toString() + File.separator + info.getName());
					if(!file.exists())
					{
						// Indeterminate and not cancelable, so the user cannot close it and must
						// wait until it is dismissed.
						this.activity.downloadDialog = ProgressDialog.show(this.activity, this.activity.getText(R.string.download), this.activity.getText(R.string.wait), true, false);
						new Thread(new DownloadTask(this, file, info)).start();
					}
					else
					{ 
						Toast.makeText(this.activity, "本地文件已存在", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(this.activity, "不支持文件夹的下载", Toast.LENGTH_SHORT).show();
				}
	}
}
