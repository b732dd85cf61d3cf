/*
 * Handles the download button by asking for confirmation in an AlertDialog. Confirming hands off
 * to DownloadConfirmListener and cancelling to DownloadCancelListener; whether a file is actually
 * selected is checked later, in DownloadThread.
 */
package com.lanrobex.fm.clientFTP;

import android.app.AlertDialog;
import android.view.View;

import com.lanrobex.fm.R;

final class DownloadClickListener implements android.view.View.OnClickListener{
    final FTPActivity activity;
    DownloadClickListener(FTPActivity activity){
    	this.activity = activity;
    }
	@Override
	public final void onClick(View v) {//点击按钮弹出对话框，判断是否执行下载操作，因为如果不选中文件，系统不执行下载
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.warning);
		dialog.setMessage(R.string.xiazai);
		dialog.setPositiveButton(R.string.queding, new DownloadConfirmListener(this));
		dialog.setNegativeButton(R.string.quxiao, new DownloadCancelListener(this));	
		dialog.show();
	}

}
