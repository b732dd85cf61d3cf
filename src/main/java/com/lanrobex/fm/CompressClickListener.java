/*
 * Handles the toolbar compress button: it checks the multi-select list, then passes the directory
 * text shown in pathInput to the manager's compress dialog.
 */
package com.lanrobex.fm;

import android.view.View;
import android.widget.Toast;

/**
 * Opens the compress dialog for the current directory. When nothing is selected, it shows a toast
 * instead.
 */
final class CompressClickListener implements View.OnClickListener {
    private OliveFileManager manager;

    CompressClickListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
    	if (manager.selectedFiles.isEmpty()) {
			Toast.makeText(manager, manager.getText(R.string.unchecked),
					Toast.LENGTH_SHORT).show();
    	} else {
    		// The path label's text, not currentPath, is what the dialog receives as its
    		// directory.
    		manager.showCompressDialog(manager, manager.pathInput.getText()
    				.toString());
    	}
	}
}
