/*
 * Streams an HTTP response body into a caller-supplied OutputStream and reports start, progress,
 * success, cancel or failure to an ITranformListener. The constructors chain down to one that
 * stores every argument; an empty body selects GET and a non-empty body selects POST. start()
 * sends the request, checks the status, sets the size counters and passes the body to read().
 * read() copies 4 KB chunks until the stream ends or cancel() sets the stop flag.
 */
package com.lanrobex.fm.kuaipanapi.netbase;

import com.lanrobex.fm.kuaipanapi.util.HttpUtil;
import com.lanrobex.fm.kuaipanapi.util.HttpUtil.HttpResponse;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
* @ClassName: HttpDownloader 
* @Description: 文件下载的接口
*/
public class HttpDownloader {

	private String url;
	private OutputStream target;
	/**
	 * Volatile so that a cancel() call from another thread is seen by the copy loop in read().
	 */
	private volatile boolean stop = false;
	private byte[] content;
	private int range;
	private String method;

	private long totalSize;
	private long curSize;
	private ITranformListener listener;

	public HttpDownloader(String url, OutputStream target,
			ITranformListener listener) {
		this(url, target, 0, listener);
	}

	public HttpDownloader(String url, OutputStream target, int range,
			ITranformListener listener) {
		this(url, target, range, new byte[] {}, listener);
	}

	public HttpDownloader(String url, OutputStream target, int range,
			byte[] content, ITranformListener listener) {
		this(url, target, range, content, content.length > 0 ? "POST" : "GET",
				listener);
	}
	
	
	public HttpDownloader(String url, OutputStream target, int range,
			byte[] content, String method, ITranformListener listener) {
		this.url = url;
		this.target = target;
		this.range = range;
		this.content = content;
		this.method = method;
		this.listener = listener;
	}
	/**
	* @Title: cancel 
	* @Description: 下载取消
	*/
	public void cancel() {
		this.stop = true;
	}

	/**
	* @Title: read 
	* @Description: 读取数据并写入
	* @param input
	* @param output
	*/
	void read(InputStream input, OutputStream output) throws IOException {
		listener.onStart();
		byte[] buffer = new byte[4 * 1024];
		int read;
		long count = 0;
		long start = System.currentTimeMillis();
		while ((read = input.read(buffer)) != -1) {
			// The flag is checked after a chunk has been read, so that chunk is dropped rather
			// than written.
			if (stop) {
				break;
			}
			output.write(buffer, 0, read);
			output.flush();
			curSize += read;
			count += read;
			long now = System.currentTimeMillis();
			if (now - start > 1000) {
				// Speed is in KB/s: 2,048,000 bytes over 1,000 ms gives 2048000*1000/(1024*1000) =
				// 2000.
				int speed = (int) (count * 1000 / (1024 * (now - start)));
				this.listener.onProgress(curSize, totalSize, speed);
				start = System.currentTimeMillis();
				count = 0;
			}
		}
		if (stop == false) {
			this.listener.onSuccess();
		} else {
			this.listener.onCancel();
		}
	}

	/**
	 * 
	 * <p> 下载
	 *
	 * @return 服务器响应，失败时可能为null
	 */
	public HttpResponse start() {
		HttpResponse response = null;
		try {
			Map headers = new HashMap();
			headers.put("RANGE", range);
			if (method.equalsIgnoreCase("POST")) {
				response = HttpUtil.httpPost(url, content, headers);
			} else {
				response = HttpUtil.httpGet(url, headers);
			}
			if (!response.isSuccess()) {
				throw new RuntimeException(response.getResponseCode() + "");
			}
			// Progress starts at the offset, so bytes already held are counted: with range 1000
			// and a content length of 4000, progress runs from 1000 to a totalSize of 5000.
			curSize = range;
			totalSize = response.getContentLength() + range;
			read(new BufferedInputStream(response.getContent()), target);
		} catch (Exception e) {
			// A non-success status is also caught here. In that case no exception follows, and the
			// caller receives the response and can inspect its code.
			e.printStackTrace();
			listener.onFail();
			// 响应码成功而读写中途失败时, 抛出异常, 不让调用者当作下载完成
			if (response != null && response.isSuccess()) {
				throw NetException.parse(NetException.NetError.unknown);
			}
		} finally {
			// 关闭响应流及其连接; 响应码仍可读取
			if (response != null) {
				response.close();
			}
		}
		return response;
	}

}
