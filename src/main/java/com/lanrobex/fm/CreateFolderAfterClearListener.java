/*
 * Creates a folder named by nameInput inside the directory typed in pathInput, leaving
 * multi-select mode first. A blank or already-used name shows the name error instead. A successful
 * create reopens the directory so the listing shows the new folder.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class CreateFolderAfterClearListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	private final Context context;

	CreateFolderAfterClearListener(OliveFileManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		String folderName = manager.nameInput.getText().toString().trim();
		// The name is trimmed first, so input of only spaces counts as empty and is rejected.
		if (folderName.equals("")) {
			OliveFileManager.showNameError(manager, context);
		} else {
			if (manager.isMultiSelectMode) {
				manager.exitMultiSelectMode();
			}

			File f = new File(manager.pathInput.getText().toString() + File.separator + folderName);
			// Existing entries are compared by lowercased full path, so the check ignores case:
			// with "Photos" present, typing "photos" is rejected. If listFiles returns null, the
			// list stays empty and no name counts as taken.
			File[] fileList = new File(manager.pathInput.getText().toString()).listFiles();
			List listFilePaths = new ArrayList();
			if (fileList != null){
				for (int i = 0; i < fileList.length; i++) {
					listFilePaths.add(fileList[i].getPath().toLowerCase());
				}
			}
			
			if (listFilePaths.contains((manager.pathInput.getText().toString() + File.separator + folderName).toLowerCase())) {
				OliveFileManager.showNameError(manager, context);
			} else {
				f.mkdir();
				manager.openDirectory(manager.pathInput.getText().toString());
			}

		}
	}
}
