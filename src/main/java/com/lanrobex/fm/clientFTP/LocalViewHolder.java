/*
 * Holds the icon, title and subtitle views of one local list row, together with the LocalAdapter
 * passed in.
 */
package com.lanrobex.fm.clientFTP;

import android.widget.ImageView;
import android.widget.TextView;

final class LocalViewHolder {

	private LocalAdapter adapter;
	LocalViewHolder(LocalAdapter adapter){
		this.adapter = adapter;
	}
	ImageView icon;
	TextView title;
	TextView subtitle;
}
