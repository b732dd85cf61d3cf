/*
 * Toggles a grid item's membership in the manager's selectedFiles on tap and recolours its label
 * to match. Blue marks selected and white unselected.
 */
package com.lanrobex.fm;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	private OliveFileManager manager;
	
	GridItemClickListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The position indexes manager.fileItems, so the adapter must list items in the same
		// order.
		FileItem selectedFileItem = manager.fileItems.get(position);

		ListItemHolder holder = new ListItemHolder(manager);
		holder.title = (TextView) view.findViewById(R.id.GridItemText);
		File f = new File(selectedFileItem.getPath());
		// Tapping a selected file removes it and clears isAllSelected; tapping an unselected one
		// adds it.
		if(!manager.selectedFiles.contains(f)){
			manager.selectedFiles.add(f);
			holder.title.setTextColor(Color.BLUE);
		}else{
			manager.selectedFiles.remove(f);
			holder.title.setTextColor(Color.WHITE);			
			manager.isAllSelected = false;
		}

	}
}
