/*
 * Opens the app store search for this package on a separate thread. If no activity can handle the
 * market: URI, it falls back to OfficeDownloader. The server's download address goes in the "url"
 * extra, which OfficeDownloader reads.
 */
package com.lanrobex.fm.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

final class MarketLaunchThread extends Thread {
	private OfficeChecker checker;
	private final String packageName;
	private final String downloadUrl;
	
	MarketLaunchThread(OfficeChecker checker, String packageName, String downloadUrl) {
		this.checker = checker;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
	}
	
	@Override
	public final void run() {
		try {
			checker.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pname:" + packageName)));
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(checker, OfficeDownloader.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", downloadUrl);
			intent.putExtras(bundle);
			// Any other exception is caught and nothing is opened.
			checker.startActivity(intent);
		} catch (Exception e) {

		}
	}
}
