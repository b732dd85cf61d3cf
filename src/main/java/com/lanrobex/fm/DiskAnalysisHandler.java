package com.lanrobex.fm;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

/**
 * Bound to the looper of the thread that creates it. The views touched here need that to be the UI
 * thread.
 */
final class DiskAnalysisHandler extends Handler {
	final DiskAnalysisActivity activity;
	
	DiskAnalysisHandler(DiskAnalysisActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Runs for any message, since msg.what is not checked. It closes the progress dialog and
		// shows activity.fileList.
		this.activity.analysisProgress.dismiss();
		this.activity.lv = (ListView) (this.activity).findViewById(R.id.disk_analysis_listview);
		this.activity.adapter = new FileListAdapter2((this.activity).getApplicationContext(),
				this.activity.fileList);
		this.activity.lv.setAdapter(this.activity.adapter);
		this.activity.lv
				.setOnItemClickListener(new FolderOpenListener(this));
	}
}
