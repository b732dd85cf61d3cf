/*
 * Caches one row's child views so an adapter does not look them up again on each redraw.
 */
package com.lanrobex.fm.kuaipan;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's child views. FileListAdapter (remote rows: all four) and FileListAdapter2 (local
 * rows: icon and name) store it as the row's tag.
 */
final class ItemViewHolder {
	/**
	 * Only the icon and name are filled for local rows; the size and date stay unset.
	 */
	ImageView iconView;
	TextView nameView;
	TextView sizeView;
	TextView dateView;

	ItemViewHolder(BaseAdapter adapter) {
	}
}
