/*
 * Opens a tapped folder through DiskAnalysisActivity.showDirectory; rows that are plain files are
 * ignored.
 */
package com.lanrobex.fm;

import android.view.View;
import android.widget.AdapterView;

final class DiskItemClickListener implements AdapterView.OnItemClickListener {
	private DiskAnalysisActivity activity;

	DiskItemClickListener(DiskAnalysisActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is used directly as an index into activity.fileList.
		if (((FileItem) this.activity.fileList.get(position)).isFolder())
			DiskAnalysisActivity.showDirectory(activity, 
					((FileItem) this.activity.fileList.get(position)).getPath());
	}
}
