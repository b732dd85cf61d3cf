/*
 * Runs on the main thread after a paste: it closes the dialog, reloads the directory, empties the
 * clipboard, greys out paste and leaves multi-select. It then reports name conflicts or a refused
 * paste by toast.
 */
package com.lanrobex.fm;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PasteResultHandler extends Handler {
    private OliveFileManager manager;

    PasteResultHandler(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(final Message msg) {
		manager.pasteDialog.dismiss();
		// pasteAllowed false takes the refusal branch; both branches do the same cleanup and
		// differ only in their toast.
		if (manager.pasteAllowed) {
			manager.openDirectory(manager.pathInput.getText().toString());
			manager.clipboardFiles.clear();
			manager.pasteIcon.setBackgroundResource(R.drawable.paste_copy);
			manager.pasteButton.setEnabled(false);
			manager.exitMultiSelectMode();
			// The toast puts the conflict count between two texts; with 3 conflicts it reads
			// "have" text, then "3", then "ge" text.
			if (!manager.conflictNames.isEmpty()) {
				Toast.makeText(manager,
						(manager.getText(R.string.have)) + String.valueOf(manager.conflictNames.size())
								+ (manager.getText(R.string.ge)),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			manager.openDirectory(manager.pathInput.getText().toString());
			manager.clipboardFiles.clear();
			manager.pasteIcon.setBackgroundResource(R.drawable.paste_copy);
			manager.pasteButton.setEnabled(false);
			manager.exitMultiSelectMode();
			Toast.makeText(manager,
					manager.getText(R.string.is_source_file_folder),
					Toast.LENGTH_SHORT).show();
		}
	}
}
