/*
 * Opens the tapped row: the list position indexes manager.fileItems, so the list must follow that
 * order, and the item goes to openItem with "short" and false.
 */
package com.lanrobex.fm;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private OliveFileManager manager;

	ItemClickListener(OliveFileManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		FileItem item = manager.fileItems.get(position);
		OliveFileManager.openItem(manager, item, "short", false);
	}
}
