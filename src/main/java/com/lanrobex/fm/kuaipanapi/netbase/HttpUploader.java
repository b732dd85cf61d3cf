/*
 * Uploads one local file as a single multipart/form-data POST field named Filedata. start() builds
 * the part header and the closing boundary, sets Content-Type and an exact Content-Length, and
 * opens a fixed-length streaming connection through HttpUtil. It then calls write(), which sends
 * the header and then the file in 4 KB chunks. Unless cancel() has set the stop flag, write()
 * finishes with the closing boundary, and start() then reads the response from the same
 * connection.
 */
package com.lanrobex.fm.kuaipanapi.netbase;

import com.lanrobex.fm.kuaipanapi.util.HttpUtil;
import com.lanrobex.fm.kuaipanapi.util.HttpUtil.HttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
* @ClassName: HttpUploader 
* @Description: 文件上传的接口
*/
public class HttpUploader {

	/**
	 * Used in the Content-Type header and in both the head and end markers, so all three must
	 * agree.
	 */
	public static final String BOUNDARY = "-----------------------------2312457643769724$0824682^3093532";

	private File file;
	private ITranformListener listener;
	private String url;
	private volatile boolean stop = false;
	private long totalSize;
	private long curSize;

	public HttpUploader(String url, File file, ITranformListener listener) {
		this.file = file;
		this.listener = listener;
		this.url = url;
		this.curSize = 0;
		// Fixed when the uploader is constructed; it is the progress denominator and counts file
		// bytes only, not multipart framing.
		this.totalSize = file.length();
	}

	private void write(OutputStream output, File source, byte[] head,
			byte[] end) throws IOException {
		listener.onStart();
		output.write(head);
		FileInputStream input = new FileInputStream(source);
		byte[] buffer = new byte[4 * 1024];
		int read;
		long count = 0;
		long start = System.currentTimeMillis();
		// 完成, 取消或写出错时都关闭本地文件
		try {
			while ((read = input.read(buffer)) != -1) {
				if (stop) {
					break;
				}
				output.write(buffer, 0, read);
				output.flush();
				curSize += read;
				count += read;
				long now = System.currentTimeMillis();
				if (now - start > 1000) {
					// 1,536,000 bytes over 1,500 ms gives 1536000*1000/(1024*1500) = 1000 KB/s.
					int speed = (int) (count * 1000 / (1024 * (now - start)));
					this.listener.onProgress(curSize, totalSize, speed);
					start = System.currentTimeMillis();
					count = 0;
				}
			}
		} finally {
			input.close();
		}
		if (stop == false) {
			output.write(end);
			output.flush();
			this.listener.onSuccess();
		} else {
			// On cancel the closing boundary is not written.
			this.listener.onCancel();
		}
	}

	/**
	* @Title: cancel 
	* @Description: 取消上传
	*/
	public void cancel() {
		this.stop = true;
	}

	/**
	* @Title: start 
	* @Description: 开始
	* @return 服务器响应，失败时为null
	*/
	public HttpResponse start() {
		HttpResponse response;
		try {
			byte[] head = ("--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data; name=\"Filedata\"; filename=\""
					+ file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n")
					.toString().getBytes();
			byte[] end = ("\r\n" + "--" + BOUNDARY + "--\r\n").getBytes();
			Map headers = new HashMap();
			headers.put("Content-Type", "multipart/form-data; boundary="
					+ BOUNDARY);
			headers.put("Content-Length",
					head.length + file.length() + end.length + "");
			HttpURLConnection conn = HttpUtil.getConn(url, "POST", headers);
			conn.setDoOutput(true);
			// Head and end are built before this call because the bytes written must add up to
			// exactly this declared length.
			conn.setFixedLengthStreamingMode((int) (head.length + file.length() + end.length));
			write(conn.getOutputStream(), file, head, end);
			response = new HttpResponse(conn);
			if (!response.isSuccess()) {
				throw new RuntimeException(response.getResponseCode() + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.listener.onFail();
			// Any failure, including a non-success status, is reported through onFail and becomes
			// a null return.
			response = null;
		}
		return response;
	}

}
