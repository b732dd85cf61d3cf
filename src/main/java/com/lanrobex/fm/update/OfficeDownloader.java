/*
 * Full-screen activity that fetches the update. It reads the "url" extra set by
 * MarketLaunchThread, shows a cancellable progress dialog and starts FileDownloadThread. That
 * thread dismisses the dialog, then either installs the file or returns to the file manager.
 */
package com.lanrobex.fm.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.lanrobex.fm.R;

public class OfficeDownloader extends Activity {
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(com.lanrobex.fm.constants.Constants.screenOrientation);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras returns null for an intent without extras, so this activity must be started
		// with the url bundle.
		String url = bundle.getString("url");
		System.err.println(url);
		progressDialog = ProgressDialog.show(this, getString(R.string.downloading), "",
				true, true);
		new FileDownloadThread(this, url).start();
	}
}
