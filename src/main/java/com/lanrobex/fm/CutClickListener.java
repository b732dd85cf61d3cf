/*
 * Handles the cut toolbar button: it marks the pending paste as a move, remembers where the files
 * came from, copies the selection into the clipboard, updates the paste control, and leaves
 * multi-select mode.
 */
package com.lanrobex.fm;

import android.view.View;

/**
 * Fills the clipboard from the selection for a cut and records the current directory as the source.
 */
final class CutClickListener implements View.OnClickListener {
    private OliveFileManager manager;

    CutClickListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
		manager.isCut = true;
		manager.sourceDirectory = manager.pathInput.getText().toString();
		manager.clipboardFiles.clear();
		manager.clipboardFiles.addAll(manager.selectedFiles);
		// Paste is enabled only when the selection was non-empty.
		if (manager.clipboardFiles.isEmpty()) {
			manager.pasteIcon.setBackgroundResource(R.drawable.paste_copy);
			manager.pasteButton.setEnabled(false);
		} else {
			manager.pasteIcon.setBackgroundResource(R.drawable.paste);
			manager.pasteButton.setEnabled(true);
		}
		// Must run after the clipboard is filled, because it clears selectedFiles.
		manager.exitMultiSelectMode();
	}
}
