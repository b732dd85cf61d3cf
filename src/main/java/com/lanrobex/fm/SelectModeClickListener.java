/*
 * Toggles multi-select mode and writes the result to the "isMultiSelectMode" preferences. Both the
 * selection and the clipboard are emptied first. Entering uses enterMultiSelectMode. Leaving uses
 * exitMultiSelectMode, except in search mode, where the same reset is done here by hand.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class SelectModeClickListener implements View.OnClickListener {
    private OliveFileManager manager;

    SelectModeClickListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
		// Both lists are emptied before either branch, so toggling in either direction drops any
		// selection and clipboard contents.
		manager.selectedFiles.clear();
		manager.clipboardFiles.clear();
		if (!manager.isMultiSelectMode) {
			manager.enterMultiSelectMode();
		} else {
			// Search mode resets the state inline instead of calling exitMultiSelectMode.
			if (manager.isSearchMode) {
				manager.selectedFiles.clear();
				manager.isAllSelected = false;
				manager.isCheckedFlag = false;
				// Restores the label and greys out copy, cut, delete and compress, since nothing
				// is selected.
				manager.selectTextView.setText(R.string.select);
				manager.selectIcon.setBackgroundResource(R.drawable.select);
				manager.copyIcon.setBackgroundResource(R.drawable.copy_copy);
				manager.cutIcon.setBackgroundResource(R.drawable.cut_copy);
				manager.deleteIcon.setBackgroundResource(R.drawable.delete_copy);
				manager.compressIcon.setBackgroundResource(R.drawable.compression_copy);
				manager.copyButton.setEnabled(false);
				manager.cutButton.setEnabled(false);
				manager.deleteButton.setEnabled(false);
				manager.compressButton.setEnabled(false);
				if (manager.clipboardFiles.isEmpty()) {
					manager.pasteIcon.setBackgroundResource(R.drawable.paste_copy);
					manager.pasteButton.setEnabled(false);
				} else {
					manager.pasteIcon.setBackgroundResource(R.drawable.paste);
					manager.pasteButton.setEnabled(true);
				}
				// Saves isCheckedFlag, which is false at this point, so the grid adapter reads the
				// cleared value when notified next.
				SharedPreferences flagPrefs = manager.getSharedPreferences(
						"isCheckedFlag", Context.MODE_PRIVATE);
				SharedPreferences.Editor flagEditor = flagPrefs.edit();
				flagEditor.putBoolean("isCheckedFlag", manager.isCheckedFlag);
				flagEditor.commit();
				manager.gridAdapter.notifyDataSetChanged();
				// Clears the whole "isChecked" preferences file, which drops every saved check
				// state.
				SharedPreferences checkSP = manager.getSharedPreferences(
						"isChecked", Context.MODE_PRIVATE);
				SharedPreferences.Editor checkEditor = checkSP.edit();
				checkEditor.clear();
				checkEditor.commit();
				// New item listeners are set on both views, replacing whatever multi-select had
				// installed.
				manager.listView.setOnItemLongClickListener(new ItemLongClickListener(manager));
				manager.listView.setOnItemClickListener(new ItemClickListener(manager));
				manager.gridView.setOnItemLongClickListener(new ItemLongClickListener(manager));
				manager.gridView.setOnItemClickListener(new ItemClickListener(manager));
				// Set before the adapters are notified so rows redraw in normal mode.
				manager.isMultiSelectMode = false;
				manager.listAdapter.notifyDataSetChanged();
				manager.gridAdapter.notifyDataSetChanged();
			} else {
				manager.exitMultiSelectMode();
			}
		}
		// Runs after every branch, so the saved flag always matches isMultiSelectMode after the
		// click.
		SharedPreferences sp = manager.getSharedPreferences(
				"isMultiSelectMode", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isMultiSelectMode", manager.isMultiSelectMode);
		editor.commit();
	}
}
