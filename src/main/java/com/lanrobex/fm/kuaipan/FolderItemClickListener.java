/*
 * Opens the tapped local entry. The row position indexes activity.localItems, and that FileItem's
 * path goes to browseLocalFolder whether or not the entry is a folder.
 */
package com.lanrobex.fm.kuaipan;

import android.view.View;
import android.widget.AdapterView;

import com.lanrobex.fm.FileItem;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
	private KuaipanActivity activity;

	FolderItemClickListener(KuaipanActivity ka) {
		activity = ka;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		FileItem fi = (FileItem) activity.localItems.get(position);
		activity.browseLocalFolder(fi.getPath());
	}
}
