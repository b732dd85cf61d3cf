/*
 * Moves the local browser up one level by passing the parent of the path in localPathText to
 * browseLocalFolder, unless that path is exactly /mnt/sdcard.
 */
package com.lanrobex.fm.kuaipan;

import android.view.View;

import java.io.File;

final class ParentDirClickListener implements View.OnClickListener {
	private KuaipanActivity activity;

	ParentDirClickListener(KuaipanActivity ka) {
		activity = ka;
	}

	public final void onClick(View v) {
		// 显示的目录是SD卡根目录时不再向上一层
		if (!activity.localPathText.getText().toString().equals("/mnt/sdcard")) {
			File parentFile = new File(activity.localPathText.getText().toString());
			activity.browseLocalFolder(parentFile.getParent());
		}
	}
}
