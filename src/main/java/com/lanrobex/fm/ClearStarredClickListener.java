/*
 * Deletes all currently selected files, then removes their paths from the star path preferences
 * and marks them unstarred in the star flag preferences, and finally refreshes the list. The
 * selection is first copied into the manager's shared selectedCopy list. That list is what
 * deleteFiles receives and what both preference loops walk, and it is cleared once they are done.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ClearStarredClickListener implements DialogInterface.OnClickListener {
	private OliveFileManager fileManager;
	ClearStarredClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(DialogInterface dialog, int which) {
		fileManager.selectedCopy.clear();
		fileManager.selectedCopy.addAll(fileManager.selectedFiles);
		fileManager.deleteFiles(fileManager.selectedCopy);
		
		SharedPreferences pathSharedPreferences = fileManager.getSharedPreferences("starImagePath",Context.MODE_PRIVATE);
		SharedPreferences.Editor pathSharedPreferencesEditor = pathSharedPreferences.edit();
		for(int i= 0;i<fileManager.selectedCopy.size();i++){
			// The path is the key in both preference files.
			pathSharedPreferencesEditor.remove(fileManager.selectedCopy.get(i).getPath());
		}
		pathSharedPreferencesEditor.commit();
		
		SharedPreferences starImageflagSharedPreferences = fileManager.getSharedPreferences("starImageFlag",Context.MODE_PRIVATE);
		SharedPreferences.Editor starImageflagEditor = starImageflagSharedPreferences.edit();	
		for(int i = 0;i<fileManager.selectedCopy.size();i++){
			// Flags are written as false instead of being removed, so the flag file keeps a key
			// for each deleted path.
			starImageflagEditor.putBoolean(fileManager.selectedCopy.get(i).getPath(), false);
		}
		starImageflagEditor.commit();

		fileManager.selectedCopy.clear();
		fileManager.refreshFileList();
	}
	
}
