package com.lanrobex.fm;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Closes the search dialog and redraws both views from fileItems. An empty result list also shows
 * a not-found toast.
 */
final class SearchResultHandler extends Handler {
    private OliveFileManager manager;

    SearchResultHandler(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(final Message msg) {
		manager.searchDialog.dismiss();
		manager.listAdapter.notifyDataSetChanged();
		manager.gridAdapter.notifyDataSetChanged();
		if (manager.fileItems.isEmpty()) {
			Toast.makeText(manager, R.string.search_can_not_find,
					Toast.LENGTH_SHORT).show();
		}
	}
}
