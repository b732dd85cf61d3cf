/*
 * Moves the disk analysis view to the parent of backPath.
 */
package com.lanrobex.fm;

import android.view.View;

import java.io.File;

final class ParentDirClickListener2 implements View.OnClickListener {
	private DiskAnalysisActivity activity;

	ParentDirClickListener2(DiskAnalysisActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		File file = new File(this.activity.backPath);
		String parent = file.getParent();
		// Stops at the storage root: from /mnt/sdcard/DCIM the parent is /mnt/sdcard, but from
		// /mnt/sdcard the view stays at /mnt/sdcard rather than /mnt.
		if (file.getPath().equals("/mnt/sdcard"))
			parent = "/mnt/sdcard";
		DiskAnalysisActivity.showDirectory(activity, parent);
	}
}
