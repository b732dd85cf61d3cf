/*
 * Reacts to the end of a paste. It closes pasteDialog, then reloads the current remote folder if
 * pasteSucceeded is set, or shows a failure toast without reloading.
 */
package com.lanrobex.fm.kuaipan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PasteHandler extends Handler {
	private KuaipanActivity activity;

	PasteHandler(KuaipanActivity ka) {
		activity = ka;
	}

	public final void handleMessage(Message msg) {
		// 关闭等待对话框
		activity.pasteDialog.dismiss();

		// 粘贴成功时刷新当前目录
		if (activity.pasteSucceeded) {
			activity.loadRemoteFolder(activity.remotePathText.getText().toString());
		}
		// 粘贴失败提示
		else {
			Toast.makeText(activity, "粘贴失败", Toast.LENGTH_SHORT).show();
		}
	}
}
