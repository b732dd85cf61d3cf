/*
 * Caches one row's icon and name views so reused rows skip findViewById.
 */
package com.lanrobex.fm.extract;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	private FileListAdapter adapter;
	ImageView icon;
	TextView nameLabel;

	ViewHolder(FileListAdapter adapter) {
		this.adapter = adapter;
	}
}
