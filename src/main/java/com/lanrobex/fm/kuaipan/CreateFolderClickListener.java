/*
 * Handles confirming the new-folder dialog. It rejects an empty name and checks the current remote
 * folder for an entry with the same name. Otherwise it shows a waiting dialog and starts
 * CreateFolderRunnable on a new thread.
 */
package com.lanrobex.fm.kuaipan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;

import java.util.List;

final class CreateFolderClickListener implements DialogInterface.OnClickListener {
	final KuaipanActivity activity;
	// 输入新建文件名称
	private final EditText nameInput;

	CreateFolderClickListener(KuaipanActivity kuaipanActivity,
			EditText editText) {
		this.activity = kuaipanActivity;
		this.nameInput = editText;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 获得输入的文件名称
		String fileName = nameInput.getText().toString().trim();
		// A name made only of spaces trims to empty and is rejected, and the dialog is shown again
		// so the user can retry.
		if (fileName.equals("") || fileName == null) {
			Toast.makeText(activity, "文件名不能为空", Toast.LENGTH_SHORT).show();
			activity.showCreateFolderDialog(activity);
		} else {
			try {
				// 此文件所在目录
				String folderPath = activity.remotePathText.getText().toString();
				List fileList = activity.kuaipanApi.getItemInfo(folderPath, null)
						.getChilds();
				// 此目录中是否有同名文件
				boolean fileExist = false;
				// The loop does not stop at the first match, and equals is case-sensitive, so with
				// an existing Photos entry the new name photos passes.
				for (int i = 0; i < fileList.size(); i++) {
					if (((FileInfo) fileList.get(i)).getName().equals(fileName)) {
						fileExist = true;
					}
				}
				if (fileExist) {
					// 文件已存在
					Toast.makeText(activity, "文件名已存在，请重试",
							Toast.LENGTH_SHORT).show();
					activity.showCreateFolderDialog(activity);
				} else {
					activity.createFolderDialog = ProgressDialog.show(activity, "",
							activity.getText(R.string.waiting), true, false);
					new Thread(new CreateFolderRunnable(this, nameInput))
							.start();
				}
			} catch (Exception e) {
				// A failure while listing shows a toast and, unlike the empty and duplicate cases,
				// does not reopen the dialog.
				Toast.makeText(activity, "新建失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
