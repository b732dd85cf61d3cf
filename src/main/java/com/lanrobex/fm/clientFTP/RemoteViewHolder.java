/*
 * Holds the icon, title and subtitle views of one remote list row, together with the RemoteAdapter
 * passed in.
 */
package com.lanrobex.fm.clientFTP;

import android.widget.ImageView;
import android.widget.TextView;

final class RemoteViewHolder {

	private RemoteAdapter adapter;
	RemoteViewHolder(RemoteAdapter adapter){
		this.adapter = adapter;
	}
	ImageView icon;
	TextView title;
	TextView subtitle;
}
