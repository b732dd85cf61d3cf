/*
 * Handles a tap on a row of the shared file list, reading isLocalView to tell which list is shown.
 * Tapping a folder opens it. Tapping a file makes it the single selection, through position, that
 * upload or download later acts on.
 */
package com.lanrobex.fm.clientFTP;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrobex.fm.R;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	private FTPActivity activity;
	ItemClickListener(FTPActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	TextView file = (TextView) view.findViewById(R.id.text_name);
		if (activity.isLocalView) {
  	        //定位
  			if(activity.localFile.get(position).isFolder()){//判断localFile的第position个是不是文件夹，如果是就点击进入文件夹
  				//进入下一层文件夹
  				activity.currentPath = activity.localFile.get(position).getPath();
  				activity.getFileDir(activity.currentPath);
  				activity.localAdapter.notifyDataSetChanged();
  			}else{//不是文件夹
  				activity.position=position;
  				// Clearing first keeps at most one selected entry. The adapter was built with this
  				// same list, so the redraw can reflect the new choice.
  				activity.selectFile.clear();
  				activity.selectFile.add(activity.localFile.get(position));
  				file.setTextColor(Color.BLUE);//被选中状态文字颜色为蓝色
  				activity.localAdapter.notifyDataSetChanged();
  			}
			
		} else {//取得当前路径下的FTP文件列表，并刷新适配器
			if (!activity.isLocalView) {			
				if(activity.remoteFile.get(position).isDirectory()){//判断remoteFile的第position个是不是文件夹，如果是就点击进入文件夹
					// Remote paths are built by appending, so "/pub" plus the folder "docs" gives
					// "/pub/docs", which loadRemoteView then lists.
					activity.currentPath += "/"+activity.remoteFile.get(position).getName();
		  			activity.loadRemoteView(activity.currentPath);
		  			activity.remoteAdapter.notifyDataSetChanged();
		  		}else{
		  			activity.position=position;
	  				
	  				file.setTextColor(Color.BLUE);
	  				activity.selectFTPFile.clear();
	  				activity.selectFTPFile.add(activity.remoteFile.get(position));
	  				activity.remoteAdapter.notifyDataSetChanged();
		  		}
			}
		}
 	}
}
