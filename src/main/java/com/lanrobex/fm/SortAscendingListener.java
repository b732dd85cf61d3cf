/*
 * Switches the listing to ascending order and refreshes it. It then saves both the direction and
 * the current sortType in the "sortTag" preferences.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SortAscendingListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	
	SortAscendingListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		manager.isAscending = true;

		// The flag is set before refreshFileList, so the refreshed listing reflects the new
		// direction.
		manager.refreshFileList();

		SharedPreferences sharedPreferences = manager.getSharedPreferences("sortTag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isAsSort", manager.isAscending);
		// sortType is saved here too, so a type picked earlier is stored along with the direction.
		editor.putInt("sortTag", manager.sortType);
		editor.commit();
	}
}
