/*
 * Long-press handler for the grid that does no work.
 */
package com.lanrobex.fm;

import android.view.View;
import android.widget.AdapterView;

final class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private OliveFileManager manager;
	
	GridItemLongClickListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
