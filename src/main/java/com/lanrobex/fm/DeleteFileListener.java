/*
 * On confirmation, hands the clicked item's path as a File to the manager's deleteFile.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

import java.io.File;

final class DeleteFileListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	private final FileItem fileItem;
	
	DeleteFileListener(OliveFileManager manager, FileItem fileItem){
		this.manager = manager;
		this.fileItem = fileItem;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The fileItem is fixed when the listener is built, so the item shown in the dialog is the
		// one deleted.
		manager.deleteFile(new File(fileItem.getPath()));

	}
}
