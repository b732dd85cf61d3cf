/*
 * Goes to the parent directory when clicked. The current path and the first visible list and grid
 * positions are pushed onto the manager's history only when the parent differs from the current
 * path. In multi-select mode it leaves that mode before moving.
 */
package com.lanrobex.fm;

import android.view.View;

import java.io.File;

final class ParentDirClickListener implements View.OnClickListener {
	private OliveFileManager manager;

	ParentDirClickListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
    	File f = new File(manager.parentPath);
		if (!manager.isMultiSelectMode) {
			// At the top level the parent equals the current path, so no duplicate history entry
			// is pushed; the directory is still reopened below.
			if (!f.getPath().equals(manager.pathInput.getText().toString())) {
				String preDir = manager.pathInput.getText().toString();
				manager.pathHistory.add(preDir);
				// Both scroll positions are pushed with the path so the three history lists stay
				// the same length.
				manager.listPositions.add(Integer.valueOf(manager.listView.getFirstVisiblePosition()));
				manager.gridPositions.add(Integer.valueOf(manager.gridView.getFirstVisiblePosition()));
			}
			manager.openDirectory(manager.parentPath);
		} else {
			// Multi-select is left before the directory changes, so the selection does not carry
			// into the parent's listing.
			manager.exitMultiSelectMode();
			if (!f.getPath().equals(manager.pathInput.getText().toString())) {
				String preDir = manager.pathInput.getText().toString();
				manager.pathHistory.add(preDir);
				manager.listPositions.add(Integer.valueOf(manager.listView.getFirstVisiblePosition()));
				manager.gridPositions.add(Integer.valueOf(manager.gridView.getFirstVisiblePosition()));
			}
			manager.openDirectory(manager.parentPath);
		}
	}
}
