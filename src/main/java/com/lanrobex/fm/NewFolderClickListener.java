/*
 * Handles the toolbar new-folder button. The manager's dialog picks its create listener according
 * to whether multi-select mode is active.
 */
package com.lanrobex.fm;

import android.view.View;

/**
 * Click handler that only delegates to the manager's folder dialog.
 */
final class NewFolderClickListener implements View.OnClickListener {
    private OliveFileManager manager;

    NewFolderClickListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
    	manager.showFolderDialog(manager);
	}
}
