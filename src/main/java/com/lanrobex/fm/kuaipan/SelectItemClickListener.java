/*
 * Handles taps in the local file list. A folder opens through browseLocalFolder. A file becomes
 * the single selected item: its position is stored, its name text turns blue and the adapter is
 * told to refresh.
 */
package com.lanrobex.fm.kuaipan;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrobex.fm.FileItem;
import com.lanrobex.fm.R;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
	private KuaipanActivity activity;

	SelectItemClickListener(KuaipanActivity ka) {
		activity = ka;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		TextView nameText = (TextView) view
				.findViewById(R.id.kuaipan_locatily_listview_item_nametext);
		// 当前选中项
		FileItem fi = (FileItem) activity.localItems.get(position);
		// 该项为文件夹时继续浏览
		if (fi.isFolder()) {
			activity.browseLocalFolder(fi.getPath());
		}
		// 该项为文件时选中
		else {
			// ListView中选中项索引
			activity.selectedPosition = position;
			// 选中项
			activity.selectedItems.clear();
			activity.selectedItems.add(fi);

			// The colour is set directly on the tapped row's text view.
			nameText.setTextColor(Color.BLUE);
			activity.localAdapter.notifyDataSetChanged();
		}
	}
}
