/*
 * Dialog button handler that uploads the first selected local file to the current remote folder.
 * It first fetches the remote folder through getItemInfo and compares each child's name with the
 * local name, refusing the upload on a match. Otherwise it shows a progress dialog that cannot be
 * cancelled and starts an UploadTask on a new thread with the local item.
 */
package com.lanrobex.fm.kuaipan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanrobex.fm.FileItem;
import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;

import java.util.List;

final class UploadClickListener implements android.content.DialogInterface.OnClickListener
{
	final KuaipanActivity activity;
	
	UploadClickListener(KuaipanActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dia, int which)
	{
        // INVALID_POSITION means nothing is selected. Otherwise only the first entry of
        // selectedItems is uploaded.
        if(this.activity.selectedPosition != AdapterView.INVALID_POSITION)
        {
        	FileItem localFile = (FileItem)this.activity.selectedItems.get(0);
        	String currentPath = this.activity.remotePathText.getText().toString();
        	
        	boolean exist=false;
    		try 
    		{
    			FileInfo target = this.activity.kuaipanApi.getItemInfo(currentPath, null);
				List<FileInfo> childs = target.getChilds();
				
				for(int index = 0; index < childs.size(); index++)
				{
					FileInfo info=childs.get(index);
					// Exact, case-sensitive match, so "A.txt" and "a.txt" count as different
					// files.
					if(info.getName().equals(localFile.getName()))
					{
						exist=true;
						break;
					}
				}
				
			} 
    		catch (Exception e) 
			{
    			// exist stays false after a failed listing, so after this toast the upload below
    			// still starts.
    			Toast.makeText(this.activity, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
    		
    		if(exist)
    		{
    			Toast.makeText(this.activity, "上传文件已存在", Toast.LENGTH_SHORT).show();
    		}
    		else
    		{
				this.activity.uploadDialog = ProgressDialog.show(this.activity, this.activity.getText(R.string.upload), this.activity.getText(R.string.wait), true, false);
				new Thread(new UploadTask(this, localFile)).start();	
    		}
        }
        else
        {
        	Toast.makeText(this.activity, "没有选中任何文件", Toast.LENGTH_SHORT).show();
        }
	}
}
