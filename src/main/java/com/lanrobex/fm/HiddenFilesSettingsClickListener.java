/*
 * Applies and persists the hidden-file settings dialog. The hidden checkbox sets fileHiddenShow
 * and reruns the search filter, and the default checkbox sets isDefault. Both flags are then
 * written to the isfileHiddenShow preference file.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class HiddenFilesSettingsClickListener implements DialogInterface.OnClickListener {
	private OliveFileManager fileManager;

	HiddenFilesSettingsClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(DialogInterface dialog, int which) {
		//是否显示隐藏文件
		if (fileManager.hiddenCheckBox.isChecked()) {
			fileManager.fileHiddenShow = true;
			// Refiltering with the search box text keeps the current query while the hidden
			// setting changes.
			OliveFileManager.filterFiles(fileManager, fileManager.searchInput.getText().toString());
		} else { 
			fileManager.fileHiddenShow = false;
			OliveFileManager.filterFiles(fileManager, fileManager.searchInput.getText().toString());
		}
		
		//是否默认显示隐藏文件
		if (fileManager.defaultCheckBox.isChecked()) {
			fileManager.isDefault = true;
		}else {
			fileManager.isDefault =false;
		}
		
		SharedPreferences pref = fileManager.getSharedPreferences("isfileHiddenShow", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isfileHiddenShow", fileManager.fileHiddenShow);
		editor.putBoolean("isDefault", fileManager.isDefault);
		// commit writes synchronously, so the values are stored before this callback returns.
		editor.commit();
	}
}
