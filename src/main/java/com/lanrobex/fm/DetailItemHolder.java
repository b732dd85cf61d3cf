package com.lanrobex.fm;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder for FileIconAdapter, covering the icon, name, path and star views.
 */
final class DetailItemHolder {

    ImageView icon;
    TextView name;
    TextView path;
    ImageView star;
	private FileIconAdapter adapter;

	DetailItemHolder(final FileIconAdapter fileIconAdapter) {
		this.adapter = fileIconAdapter;
    }

}
