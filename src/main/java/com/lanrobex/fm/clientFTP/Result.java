/*
 * Holds the outcome of one FTP transfer. Time is a text such as "120ms", and the response is the
 * formatted size or the server's reply.
 */
package com.lanrobex.fm.clientFTP;

/**
 * 一次FTP传输的结果：是否成功、用时和服务器的回应（成功时为文件大小）
 */
public class Result {
	private boolean succeed;
	private String time;
	private String response;

	public Result(boolean succeed, String time, String response) {
		this.succeed = succeed;
		this.time = time;
		this.response = response;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public String getTime() {
		return time;
	}

	public String getResponse() {
		return response;
	}
}
