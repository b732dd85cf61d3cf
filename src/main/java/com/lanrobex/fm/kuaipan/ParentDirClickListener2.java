/*
 * Moves the local browser up one level by passing the parent of the current local path to
 * browseLocalFolder, except at "/mnt/sdcard", where a click does nothing.
 */
package com.lanrobex.fm.kuaipan;

import android.view.View;

import java.io.File;

final class ParentDirClickListener2 implements View.OnClickListener
{
	private KuaipanActivity activity;
	
	ParentDirClickListener2(KuaipanActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Exact string comparison, e.g. "/mnt/sdcard/music" goes up to "/mnt/sdcard", and a second
		// click there is ignored.
		if(!this.activity.localPathText.getText().toString().equals("/mnt/sdcard"))
		{
			File file = new File(this.activity.localPathText.getText().toString());
			this.activity.browseLocalFolder(file.getParent());
		}
		
	}
}
