/*
 * Confirms a delete: on the dialog's button click it hands the file it was built with to the
 * manager's deleteFile.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private OliveFileManager manager;
    private final File file;

    DeleteConfirmListener(final OliveFileManager manager, final File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		// A fresh File is built from the stored path, so the manager gets its own object rather
		// than the captured one.
		manager.deleteFile(new File(file.getPath()));
	}
}
