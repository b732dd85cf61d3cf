/*
 * Holds one list row's icon and four text views, with the FileListAdapter2 passed in as owner.
 */
package com.lanrobex.fm;

import android.widget.ImageView;
import android.widget.TextView;

final class AnalysisViewHolder {
	ImageView icon;
	TextView nameView;
	TextView sizeView;
	TextView countView;
	TextView dirView;
	
	private FileListAdapter2 owner;

	AnalysisViewHolder(FileListAdapter2 owner) {
		this.owner = owner;
	}
}
