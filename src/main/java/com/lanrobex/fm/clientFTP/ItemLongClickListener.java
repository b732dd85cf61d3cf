/*
 * Long-pressing a row selects it without opening it, so a folder can be chosen as well as a file.
 * It sets position and replaces the single-entry selection list of whichever view is shown.
 */
package com.lanrobex.fm.clientFTP;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrobex.fm.R;

final class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener{
	private FTPActivity activity;
	ItemLongClickListener(FTPActivity activity){
		this.activity = activity;
	}
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    	TextView file = (TextView) view.findViewById(R.id.text_name);
		if (activity.isLocalView) {
  	        activity.position=position;		
			activity.selectFile.clear();
			activity.selectFile.add(activity.localFile.get(position));
			file.setTextColor(Color.BLUE);
			activity.localAdapter.notifyDataSetChanged();
			
			
		} else {
			if (!activity.isLocalView) {
				activity.position=position;
  				file.setTextColor(Color.BLUE);
  				activity.selectFTPFile.clear();
  				activity.selectFTPFile.add(activity.remoteFile.get(position));
  				activity.remoteAdapter.notifyDataSetChanged();
			}
		}
		// Returning true consumes the long press, so no regular click follows it.
		return true;
	}

}
