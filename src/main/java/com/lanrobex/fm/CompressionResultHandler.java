/*
 * Runs on the main thread once compression finishes: it closes the progress dialog, clears the
 * clipboard, leaves multi-select mode and reloads the current path, then shows a toast if the run
 * was cancelled.
 */
package com.lanrobex.fm;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CompressionResultHandler extends Handler {
    private OliveFileManager manager;

    CompressionResultHandler(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(final Message msg) {
		manager.progressDialog.dismiss();
		manager.clipboardFiles.clear();
		manager.exitMultiSelectMode();
		manager.openDirectory(manager.pathInput.getText().toString());
		// The directory is reloaded even when cancelled, so a partly written archive still shows
		// in the list.
		if (manager.cancelled) {
			Toast.makeText(manager, manager.getText(R.string.compression_exit),
					Toast.LENGTH_SHORT).show();
		}
	}
}
