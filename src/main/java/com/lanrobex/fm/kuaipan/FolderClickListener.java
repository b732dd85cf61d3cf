/*
 * Handles taps on the remote file list. A folder is opened by loading a path built from the
 * current remote path text, the folder name and a trailing slash, and the path given at
 * construction is then pushed onto the activity's history; a tap on anything else shows a toast
 * pointing to the long press.
 */
package com.lanrobex.fm.kuaipan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanrobex.fm.kuaipanapi.model.FileInfo;

final class FolderClickListener implements AdapterView.OnItemClickListener
{
	private final String folderPath;
	private KuaipanActivity activity;
	
	FolderClickListener(KuaipanActivity activity, String folderPath)
	{
		super();
		this.activity = activity;
		this.folderPath = folderPath;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// position indexes remoteFiles directly, so that list must be in the same order as the
		// rows shown.
		FileInfo info = this.activity.remoteFiles.get(position);
        if(info.getType().equals("folder"))
        {
        	String dirName = info.getName();
        	String currentPath = this.activity.remotePathText.getText().toString();
        	// e.g. current "/docs/" and name "pics" give "/docs/pics/"; the trailing slash lets
        	// later code append names directly.
        	String dirPath = currentPath + dirName + "/";
        	activity.loadRemoteFolder(dirPath);
        	// Pushes folderPath, fixed when this listener was built, not the path read from the
        	// text field above.
        	activity.pathHistory.push(this.folderPath);
        }
        else
        {
        	Toast.makeText(this.activity, "长按进行相关操作", Toast.LENGTH_SHORT).show();
        }
	}
}
