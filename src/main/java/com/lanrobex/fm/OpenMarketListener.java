/*
 * Opens the market search for the editor package when a dialog button is clicked. If no app can
 * handle that, it starts OfficeDownloader with a download address in the "url" extra instead.
 */
package com.lanrobex.fm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanrobex.fm.update.OfficeDownloader;

final class OpenMarketListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	
	OpenMarketListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pname:com.lanrobex.edit"));
			manager.startActivity(marketIntent);
		} catch (ActivityNotFoundException e){
			// No market app: download the package directly instead
			Intent downloadIntent = new Intent(manager, OfficeDownloader.class);
			Bundle data = new Bundle();
			// The address comes from the "lanrobex.office.url" system property, with a built-in
			// default when the property is unset.
			data.putString("url", System.getProperty("lanrobex.office.url", "http://office.example/e.apk"));
			downloadIntent.putExtras(data);
			manager.startActivity(downloadIntent);
		}catch (Exception e) {
		}

	}
}
