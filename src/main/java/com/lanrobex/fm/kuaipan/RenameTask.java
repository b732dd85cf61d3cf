/*
 * Performs a rename on a background thread. Both old and new paths are built from the remote
 * folder text, so the entry stays in that folder. The outcome is written to renameSucceeded before
 * renameHandler is messaged.
 */
package com.lanrobex.fm.kuaipan;

import android.widget.EditText;

import com.lanrobex.fm.kuaipanapi.model.FileInfo;

final class RenameTask implements Runnable {
	private RenameClickListener owner;
	// 输入新的文件名称
	private final EditText nameInput;
	private final FileInfo fileInfo;

	RenameTask(RenameClickListener rcl, EditText et, FileInfo fi) {
		owner = rcl;
		nameInput = et;
		fileInfo = fi;
	}

	public final void run() {
		try {
			// Reads the field again, so the name used is whatever it holds when this thread runs.
			String fileName = nameInput.getText().toString().trim();
			owner.activity.kuaipanApi.renameTo(owner.activity.remotePathText.getText().toString()
					+ fileInfo.getName(), owner.activity.remotePathText.getText().toString()
					+ fileName);
			owner.activity.renameSucceeded = true;
		} catch (Exception e) {
			owner.activity.renameSucceeded = false;
		}
		// Always sent, after renameSucceeded is set.
		owner.activity.renameHandler.sendEmptyMessage(0);
	}
}
