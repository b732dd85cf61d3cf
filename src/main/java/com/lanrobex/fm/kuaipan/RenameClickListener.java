/*
 * Handles confirming the rename dialog. It rejects an empty name and lists the current remote
 * folder to look for an entry already using the new name. Otherwise it shows a waiting dialog and
 * runs RenameTask on a new thread. Unlike the new-folder listener, no error case reopens the
 * dialog.
 */
package com.lanrobex.fm.kuaipan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;

import java.util.List;

final class RenameClickListener implements DialogInterface.OnClickListener {
	final KuaipanActivity activity;
	private final FileInfo fileInfo;
	// 输入新的文件名称
	private final EditText nameInput;

	RenameClickListener(KuaipanActivity ka, EditText et, FileInfo fi) {
		activity = ka;
		nameInput = et;
		fileInfo = fi;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 获得输入的文件名称
		String fileName = nameInput.getText().toString().trim();
		if (fileName.equals("") || fileName == null) {
			Toast.makeText(activity, "文件名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// 此文件所在目录
				String folderPath = activity.remotePathText.getText().toString();
				List fileList = activity.kuaipanApi.getItemInfo(folderPath, null)
						.getChilds();
				// 此目录中是否有同名文件
				boolean fileExist = false;
				// The entry being renamed is in this listing too, so entering its current name
				// reports that the name already exists.
				for (int i = 0; i < fileList.size(); i++) {
					if (((FileInfo) fileList.get(i)).getName().equals(fileName)) {
						fileExist = true;
					}
				}
				if (fileExist) {
					Toast.makeText(activity, "该名称已经存在", Toast.LENGTH_SHORT)
							.show();
				} else {
					activity.renameDialog = ProgressDialog.show(activity, "",
							activity.getText(R.string.waiting), true, false);
					// RenameTask gets the input field, not the trimmed string, and reads it again
					// itself.
					new Thread(new RenameTask(this, nameInput, fileInfo))
							.start();
				}
			} catch (Exception e) {
				Toast.makeText(activity, "重命名失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
