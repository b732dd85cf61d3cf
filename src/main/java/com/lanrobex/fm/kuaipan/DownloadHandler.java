/*
 * Runs on the looper of the thread that created it when DownloadTask reports back. It closes
 * downloadDialog and shows a toast chosen by the activity's downloadSuccess flag.
 */
package com.lanrobex.fm.kuaipan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadHandler extends Handler {
	private KuaipanActivity activity;

	DownloadHandler(KuaipanActivity ka) {
		activity = ka;
	}

	public final void handleMessage(Message msg) {
		// 关闭等待对话框
		activity.downloadDialog.dismiss();

		// 下载成功提示
		if (activity.downloadSuccess) {
			Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
		}
		// 下载失败提示
		else {
			Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(msg);
	}
}
