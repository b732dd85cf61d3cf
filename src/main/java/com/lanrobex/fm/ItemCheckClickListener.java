/*
 * Toggles a list item's membership in selectedFiles on tap and swaps its check image. Checked
 * marks the file as newly added; unchecked marks it as removed, which also clears isAllSelected.
 */
package com.lanrobex.fm;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.File;

final class ItemCheckClickListener implements AdapterView.OnItemClickListener {
	private OliveFileManager manager;
	
	ItemCheckClickListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		FileItem selectedFileItem = manager.fileItems.get(position);
		// Membership is tested by File equality on the item's path, before the toggle below.
		boolean selected = manager.selectedFiles.contains(new File(selectedFileItem.getPath()));
		
		// Stores the pre-click selection state on the item through setReadOnly.
		selectedFileItem.setReadOnly(selected);
		
		FileViewHolder holder = new FileViewHolder(manager);
		
		holder.checkView = (ImageView) view.findViewById(R.id.listcheckImage);

		// Example: an unselected file gets the checked image and is added; tapping it again shows
		// unchecked and removes it.
		if (!manager.selectedFiles.contains(new File(selectedFileItem.getPath()))){
			holder.checkView.setBackgroundResource(R.drawable.ischecked);
			manager.selectedFiles.add(new File(selectedFileItem.getPath()));
		} else {
			holder.checkView.setBackgroundResource(R.drawable.unchecked);
			manager.selectedFiles.remove(new File(selectedFileItem.getPath()));
			manager.isAllSelected = false;
		}
	}
}
