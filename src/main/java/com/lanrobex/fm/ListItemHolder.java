/*
 * Holds a row's icon and title views so a row can be reused without searching its views again.
 */
package com.lanrobex.fm;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {

    ImageView icon;
	TextView title;
	private OliveFileManager manager;

    ListItemHolder(final OliveFileManager oliveFileManager) {
		this.manager = oliveFileManager;
    }

}
