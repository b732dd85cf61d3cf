/*
 * Handles a long press on a list entry by opening the item in "long" mode.
 */
package com.lanrobex.fm;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private OliveFileManager manager;
	
	ItemLongClickListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// Stores the pressed position in selectedIndex before openItem runs.
		manager.selectedIndex = position;
		FileItem selectedItem = manager.fileItems.get(position);
		OliveFileManager.openItem(manager, selectedItem, "long", manager.searchResultsShown);
		// Returning true marks the long press as consumed.
		return true;

	}
}
