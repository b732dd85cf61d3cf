/*
 * Reacts to the end of an upload. It closes uploadDialog and shows a toast chosen by
 * uploadSuccess. It then reloads the current remote folder in both outcomes, unlike PasteHandler.
 */
package com.lanrobex.fm.kuaipan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UploadHandler extends Handler {
	private KuaipanActivity activity;

	UploadHandler(KuaipanActivity ka) {
		activity = ka;
	}

	public final void handleMessage(Message msg) {
		// 关闭等待对话框
		activity.uploadDialog.dismiss();

		// 上传成功提示
		if (activity.uploadSuccess) {
			Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
		}
		// 上传失败提示
		else {
			Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
		}
		// 刷新当前目录
		activity.loadRemoteFolder(activity.remotePathText.getText().toString());
		super.handleMessage(msg);
	}
}
