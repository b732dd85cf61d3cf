/*
 * Renames the clicked file to the text in nameInput within the same folder. If no sibling already
 * has that path, it renames, reopens the folder and moves the file's entries in the
 * "starImagePath" and "starImageFlag" preferences from the old path to the new one. If a sibling
 * has that path, it shows the file-exists error.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class RenameFileAltListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	private final FileItem fileItem;
	
	RenameFileAltListener(OliveFileManager manager, FileItem fileItem){
		this.manager = manager;
		this.fileItem = fileItem;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		File f = new File(fileItem.getPath());
		
		File parent = new File(f.getParent());
		File renamed = new File(f.getParent() + File.separator + manager.nameInput.getText().toString());
		File[] siblings = parent.listFiles();
		List fileList = new ArrayList();
		
		for (int i = 0; i < siblings.length; i++) {
			fileList.add(siblings[i]);
		}
		// contains uses File.equals on full paths: renaming "a.txt" to "b.txt" while "b.txt"
		// exists shows the error.
		if (!fileList.contains(renamed)) {
			// A failed renameTo returns before the refresh, so the preferences keep the old path.
			if (!f.renameTo(renamed)) return;
			manager.openDirectory(f.getParent());
			SharedPreferences sp = manager.getSharedPreferences("starImagePath",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// The old key is removed, and the new path is written as both key and value even when
			// the old path had no entry.
			editor.remove(fileItem.getPath());
			editor.putString(renamed.getPath(), renamed.getPath());
			editor.commit();
			
			SharedPreferences starflag_sharedPreferences = manager.getSharedPreferences("starImageFlag", Context.MODE_PRIVATE);
			// The flag is read before its key is removed; a file with no flag carries false to the
			// new path.
			boolean flag = starflag_sharedPreferences.getBoolean(fileItem.getPath(), false);
			SharedPreferences.Editor starflag_editor = starflag_sharedPreferences.edit();
			starflag_editor.remove(fileItem.getPath());
			starflag_editor.putBoolean(renamed.getPath(), flag);
			starflag_editor.commit();
		}
		else {
			OliveFileManager.showFileExistsError(manager, manager, fileItem);
		}
	}
}
