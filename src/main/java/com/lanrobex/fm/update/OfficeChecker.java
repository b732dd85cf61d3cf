/*
 * Activity that runs the update check. It shows a cancellable progress dialog. If a network is
 * connected, a background VersionCheckRunnable posts to the version URL and UpdateHandler turns
 * the reply into a dialog. The runnable writes versionInfo, the handler splits it into
 * versionParts, and DownloadClickListener reads versionParts[2], so these shared fields are set in
 * that order. Without a network the activity shows an alert instead. The destroyed flag lets the
 * handler skip showDialog once the activity is gone.
 */
package com.lanrobex.fm.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.lanrobex.fm.R;

import org.apache.http.client.methods.HttpPost;

public class OfficeChecker extends Activity {
	/** 更新检查的服务器反应时延的最大值 ms */
	public static int timeoutMillis = 3000;
	/**
	 * 版本检测未超时时，服务器返回的内容。 格式是： 版本号::是否强制升级::下载地址
	 */
	String versionInfo = "";
	/**
	 * 分隔版本信息的字符串
	 */
	final String separator = "::";
	/** 标记是否强制退出系统 */
	final String updateFlag = "1";
	/**
	 * UpdateHandler fills this from versionInfo; once set, it always has at least three entries.
	 */
	String[] versionParts = null;

	/** 弹出对话框内容的标识 */
	final int upToDateDialogId = 200900;
	final int busyDialogId = 200901;

	/**
	 * VersionCheckRunnable sends this as Message.what when the check fails, and UpdateHandler
	 * tests for it.
	 */
	final int checkFailedMessageId = 200902;

	/**
	 * Set in onDestroy. UpdateHandler reads it so that a reply arriving after the activity is
	 * destroyed does not show a dialog on it.
	 */
	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(com.lanrobex.fm.constants.Constants.screenOrientation);
		destroyed = false;
		// A system property named lanrobex.update.url overrides the address from the validate_url
		// string resource.
		String url = System.getProperty("lanrobex.update.url", this.getString(R.string.validate_url));
		HttpPost post = new HttpPost(url);
		String progressTitle = this.getString(R.string.check_update);
		String progressMessage = this.getString(R.string.checking_update);
		// The progress dialog is cancelable; cancelling it only hides it, and the background check
		// keeps running.
		ProgressDialog progressDialog = ProgressDialog.show(this, progressTitle,
				progressMessage, true, true);
		// Connectivity is checked before any thread starts, so no request is made while offline.
		if (!UpdateHelper.isNetworkConnected(this)) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {

			}
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.network_disconnected))
					.setMessage(getString(R.string.notify_check_wifi))
					.setPositiveButton(R.string.ok,
							new NetworkErrorOkListener(this))
					.setOnCancelListener(
							new NetworkErrorCancelListener(this))
					.show();
		} else {
			UpdateHandler handler = new UpdateHandler(this, progressDialog);
			// The handler is created here on the UI thread, so its messages are handled on that
			// thread.
			new Thread(new VersionCheckRunnable(this, post, handler)).start();
		}

	}

	/**
	 * 创建用于弹出菜单的Dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		// Only the up-to-date and busy ids are built here; other ids fall back to the Activity
		// default. The Activity caches dialogs created this way and reuses them on later
		// showDialog calls with the same id.
		switch (id) {
		case upToDateDialogId:
			builder = new AlertDialog.Builder(this);
			dialog = builder
					.setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.up_to_date))
					.setPositiveButton(getString(R.string.ok),
							new UpToDateOkListener(this)).setOnCancelListener(
							new UpToDateCancelListener(this)).create();
			break;
		case busyDialogId:
			builder = new AlertDialog.Builder(this);
			dialog = builder
					.setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.network_busy))
					.setPositiveButton(getString(R.string.ok),
							new BusyOkListener(this))
					.setOnCancelListener(new BusyCancelListener(this))
					.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// The flag is set before super.onDestroy so that handler messages still queued see it.
		destroyed = true;
		super.onDestroy();
	}
}
