package com.lanrobex.fm;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder for FileIconAdapter, covering the icon, name, size and thumbnail views.
 */
final class DetailItemHolder {

    ImageView icon;
    TextView name;
    TextView size;
    ImageView thumbnail;
	private FileIconAdapter adapter;

	DetailItemHolder(final FileIconAdapter fileIconAdapter) {
		this.adapter = fileIconAdapter;
    }

}
