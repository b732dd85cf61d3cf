package com.lanrobex.fm;

import android.view.View;

/**
 * Refresh button handler that only delegates to the manager.
 */
final class RefreshClickListener implements View.OnClickListener {
    private OliveFileManager manager;

    RefreshClickListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
    	manager.refresh();
    }
}
