/*
 * Opens the online user manual in whatever app handles a view intent for its address.
 */
package com.lanrobex.fm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenManualClickListener implements android.view.View.OnClickListener {
	private OliveFileManager fileManager;
	OpenManualClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(View v) {
		try {
			Uri uri = Uri
					.parse("http://www.manual.example/FileManager/UserManual.html");//.parse()解析字符串成Uri
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			fileManager.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			// When no app can view the link, the error is only logged and the click has no visible
			// effect.
			e.printStackTrace();
		}
	}
}
