/*
 * Handles the other-places button: it resets the browsing modes on the manager, refreshes the
 * stored mount-point list, and shows that list in a dialog. Choices go to a
 * DirectoryChoiceListener built around this object.
 */
package com.lanrobex.fm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Leaves multi-select and search modes, then offers the mount points. DirectoryChoiceListener
 * handles the chosen entry.
 */
final class DirectoryPickerListener implements View.OnClickListener {
    final OliveFileManager manager;

    DirectoryPickerListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
		if (manager.isMultiSelectMode) {
			// Leaving multi-select first clears the selection and restores the normal item
			// listeners.
			manager.exitMultiSelectMode();
		}
		if (manager.isSearchMode) {
			manager.isSearchMode = false;
		}
    	// Mount points are re-read on every click, so the list reflects storage at that moment.
    	manager.otherPlaces = StoragePaths.getMountPoints();
		DialogInterface.OnClickListener dirChoiceListener = new DirectoryChoiceListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(manager);
		// The same stored array backs the dialog items, so a tapped index points into otherPlaces.
		builder.setItems(manager.otherPlaces, dirChoiceListener).setTitle(R.string.other_place).setIcon(R.drawable.menu_tool).show();
	}
}
