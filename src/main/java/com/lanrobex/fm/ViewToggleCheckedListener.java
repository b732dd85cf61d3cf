/*
 * Switches between the starred view and the normal view when the toggle changes, setting
 * filterStarred to match and then refreshing the file list.
 */
package com.lanrobex.fm;

import android.view.View;
import android.widget.CompoundButton;

final class ViewToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private OliveFileManager fileManager;
	
	ViewToggleCheckedListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fileManager.filterStarred = true;
			fileManager.starredView.setVisibility(View.VISIBLE);
			fileManager.normalView.setVisibility(View.GONE);
		} else {
			fileManager.starredView.setVisibility(View.GONE);
			fileManager.normalView.setVisibility(View.VISIBLE);
			fileManager.filterStarred = false;
		}
		// Runs after filterStarred is set in both branches, so the refresh sees the new value.
		fileManager.refreshFileList();
	}
}
