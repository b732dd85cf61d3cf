package com.lanrobex.fm.kuaipan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's child views. FileListAdapter.getView stores it as the row's tag.
 */
final class ViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView sizeView;
	TextView dateView;

	ViewHolder(FileListAdapter fla) {
	}
}
