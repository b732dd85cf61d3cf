package com.lanrobex.fm;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * Closes the search dialog, puts the found items (the message's list) into fileItems and redraws
 * both views. An empty result list also shows a not-found toast.
 */
final class SearchResultHandler extends Handler {
    private OliveFileManager manager;

    SearchResultHandler(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(final Message msg) {
		manager.searchDialog.dismiss();
		manager.fileItems.clear();
		manager.fileItems.addAll((List<FileItem>) msg.obj);
		manager.listAdapter.notifyDataSetChanged();
		manager.gridAdapter.notifyDataSetChanged();
		if (manager.fileItems.isEmpty()) {
			Toast.makeText(manager, R.string.search_can_not_find,
					Toast.LENGTH_SHORT).show();
		}
	}
}
