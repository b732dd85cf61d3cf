/*
 * Downloads the update APK with an HTTP GET on its own thread for OfficeDownloader and streams the
 * body into the app file in the external files directory. On success it dismisses the downloader's
 * progress dialog and hands the file to ApkInstallRunnable. Any protocol or I/O failure, including
 * a reply other than 200, sends the user back to OliveFileManager and finishes the downloader.
 */
package com.lanrobex.fm.update;

import android.content.Intent;

import com.lanrobex.fm.OliveFileManager;
import com.lanrobex.fm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FileDownloadThread extends Thread {
	private OfficeDownloader downloader;
	private final String url;
	
	FileDownloadThread(OfficeDownloader downloader, String url) {
		this.downloader = downloader;
		this.url = url;
	}
	
	@Override
	public final void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);

		// 连接，获取返回值
		HttpEntity entity = null;

		try {
			HttpResponse response = client.execute(httpget);
			// 服务器未返回 OK（如文件不存在）时按下载失败处理
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// Throwing here sends a non-OK status into the same catch block that handles
				// protocol errors.
				throw new ClientProtocolException(response.getStatusLine().toString());
			}

			entity = response.getEntity();
			entity.getContentLength();

			InputStream content = entity.getContent();
			// When the entity has no content stream, nothing is written, no installer starts and
			// the downloader stays open.
			if (content != null) {
				// 在本应用自己的外部文件夹（不是共享存储）创建文件用于存储下载得到的新系统
				File file = new File(downloader.getExternalFilesDir(null),
						downloader.getString(R.string.app_file));
				// Any older copy is removed so the file holds only this download.
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream outputStream = new FileOutputStream(file);

				// 把新版本文件的数据分块读入，写到新文件中。
				int bufferSize = 1024;

				byte[] bytes = new byte[bufferSize];
				int count = -1;

				// 每次从网络文件中读出bytes.length大小的字节，放入bytes数组中，如果成功读出（读出的字节数>0)，则记该字节数为count，否则为-1(流尾)
				// 循环直至遇到连接流尾
				try {
					// read returns the number of bytes it got, at most 1024, or -1 at the end of
					// the stream. Only count bytes are written, so a short last chunk of, say, 300
					// bytes is copied exactly.
					while ((count = content.read(bytes)) != -1) {
						outputStream.write(bytes, 0, count);
					}
					outputStream.flush();
				} finally {
					// Both streams are closed even if reading or writing throws; that IOException
					// then reaches the catch block below.
					content.close();
					outputStream.close();
				}

				// 如果新文件下载完毕，则：
				// 关闭进度条，安装新下载的apk
				downloader.progressDialog.dismiss();

				// The installer is started only after the file is fully written and closed.
				new Thread(new ApkInstallRunnable(downloader, file)).start();
				outputStream.close();
			}
		} catch (ClientProtocolException e) {
			// Returns to the main file manager screen instead of leaving the user on the
			// downloader.
			Intent i = new Intent(downloader, OliveFileManager.class);
			downloader.startActivity(i);
			downloader.finish();
			return;
		} catch (IOException e) {
			Intent i = new Intent(downloader, OliveFileManager.class);
			downloader.startActivity(i);
			downloader.finish();
			return;
		}
	}
}
