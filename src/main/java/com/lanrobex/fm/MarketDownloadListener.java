package com.lanrobex.fm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanrobex.fm.update.OfficeDownloader;

/**
 * Tries the store search for the editor package. If no activity handles that intent, it opens
 * OfficeDownloader with the "url" extra (system property lanrobex.office.url, else the fixed one).
 */
final class MarketDownloadListener implements DialogInterface.OnClickListener {
    private OliveFileManager manager;

    MarketDownloadListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pname:com.lanrobex.edit"));
			manager.startActivity(intent);
		} catch (ActivityNotFoundException e1) {
			Intent intent = new Intent(manager, OfficeDownloader.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", System.getProperty("lanrobex.office.url", "http://apps.example/e.apk"));
			intent.putExtras(bundle);
			manager.startActivity(intent);
			return;
		} catch (Exception e1) {
			return;
		}
	}
}
