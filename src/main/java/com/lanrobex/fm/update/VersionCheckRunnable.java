/*
 * Background step of the update check. It deletes any earlier downloaded update file, then posts
 * to the version URL with connect and read timeouts of OfficeChecker.timeoutMillis, and stores the
 * body in checker.versionInfo. It then messages UpdateHandler: a default message on HTTP 200, or
 * one with checkFailedMessageId on any other status or exception. versionInfo is written before
 * the message is sent, so the handler sees the reply.
 */
package com.lanrobex.fm.update;

import android.os.Handler;
import android.os.Message;

import com.lanrobex.fm.R;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

final class VersionCheckRunnable implements Runnable {
	private OfficeChecker checker;
	private final HttpPost post;
	private final Handler handler;
	
	VersionCheckRunnable(OfficeChecker checker, HttpPost post, Handler handler) {
		this.checker = checker;
		this.post = post;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		HttpClient client = null;
		try {
			// Clearing the old file here means each check starts without a leftover download.
			File file = new File(checker.getExternalFilesDir(null),
					checker.getString(R.string.app_file));
			if (file.exists()) {
				file.delete();
			}
			HttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时，以 ms 为单位
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					OfficeChecker.timeoutMillis);
			// Both limits use the same value. With 3000 ms, a server that takes longer to connect
			// or to send data ends in the failure message.
			HttpConnectionParams.setSoTimeout(httpParameters,
					OfficeChecker.timeoutMillis);
			// 创建 HttpClient 对象
			client = new DefaultHttpClient(httpParameters);
	
			// 连接，获取返回值
			HttpResponse response = client.execute(post);
	
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				checker.versionInfo = EntityUtils.toString(response.getEntity());
				// CRLF pairs are removed so they are not carried into the fields that
				// UpdateHandler splits out and compares.
				checker.versionInfo = checker.versionInfo.replace("\r\n", "");
				// obtainMessage leaves what at 0, which differs from checkFailedMessageId, so the
				// handler takes the version branch.
				handler.sendMessage(handler.obtainMessage());
			} else {
				// 服务器未返回 OK：版本检查失败
				handler.sendEmptyMessage(checker.checkFailedMessageId);
			}
		} catch (Exception e) {
			Message msg = handler.obtainMessage();
			// 版本检查失败
			msg.what = checker.checkFailedMessageId;
			handler.sendMessage(msg);
		} finally {
			if (client != null) {
				// Shutting down the connection manager releases the connection on both the success
				// and failure paths.
				client.getConnectionManager().shutdown();
			}
		}
	}
}
