/*
 * Selects every listed item in one step. It rebuilds manager.selectedFiles from fileItems,
 * switches the manager into multi-select mode, and refreshes both the grid and the list adapter.
 */
package com.lanrobex.fm;

import android.view.View;

import java.io.File;

/**
 * Select-all handler. It acts only when built with ignoreClicks false; otherwise a click does
 * nothing.
 */
final class SelectAllClickListener implements View.OnClickListener {
	private OliveFileManager manager;
	private final boolean ignoreClicks;

	SelectAllClickListener(final OliveFileManager manager,
			final boolean ignoreClicks) {
		this.manager = manager;
		this.ignoreClicks = ignoreClicks;
    }

    @Override
    public final void onClick(View v) {
		if (!ignoreClicks) {
			// Cleared first, so repeated clicks never add the same file twice.
			manager.selectedFiles.clear();
			manager.isAllSelected = true;
			// Rebuilds the selection from scratch with one File per listed item, made from its
			// path.
			for (int i = 0; i < manager.fileItems.size(); i++) {
				FileItem item = manager.fileItems.get(i);
				File file = new File(item.getPath());
				manager.selectedFiles.add(file);
			}
			manager.enterMultiSelectMode();
			// Both adapters are notified because the files can be shown in either view, and
			// whichever one is visible must redraw its checked state.
			manager.gridAdapter.notifyDataSetChanged();
			manager.listAdapter.notifyDataSetChanged();
		}
	}
}
