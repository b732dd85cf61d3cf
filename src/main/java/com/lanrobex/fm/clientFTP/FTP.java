/*
 * Wraps one commons-net FTPClient for a single server login. openConnect must succeed before
 * listFiles, download or uploading, because those calls use the client it creates. Transfers
 * return a Result with success, elapsed time and either the size or the server's last reply, and
 * closeConnect disconnects.
 */
package com.lanrobex.fm.clientFTP;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个FTP连接（commons-net）：登录、列目录、下载、上传、断开。
 * 文件名按控制连接的默认编码ISO-8859-1收发，显示时由ClientFTPUtil.convertString转回UTF-8。
 */
public class FTP {
	/** 连接和登录的超时（毫秒） */
	private static final int TIMEOUT = 10000;

	/**
	 * Connection settings, fixed at construction and reused by each openConnect.
	 */
	private String hostName;
	private int serverPort;
	private String userName;
	private String password;
	private FTPClient ftpClient;

	/**
	 * port为登录界面输入的端口，空白时用21
	 */
	public FTP(String hostName, String userName, String password, String port) {
		this.hostName = hostName;
		this.userName = userName;
		this.password = password;
		// The port text is trimmed, so "  2121 " gives 2121. Non-numeric text throws
		// NumberFormatException here, and port must not be null.
		this.serverPort = port.trim().length() == 0 ? 21 : Integer.parseInt(port.trim());
	}

	/**
	 * 连接并登录。连不上服务器（或超时）抛IOException，用户名或密码错误返回false。
	 */
	public boolean openConnect() throws IOException {
		// A fresh client on every call, so reconnecting never reuses an old socket.
		ftpClient = new FTPClient();
		ftpClient.setConnectTimeout(TIMEOUT);
		ftpClient.setDefaultTimeout(TIMEOUT);
		// 连接和登录合计超过TIMEOUT时，TimeoutThread中断本线程
		TimeoutThread timeoutThread = new TimeoutThread(TIMEOUT, new TimeoutException("FTP connect timeout"),
				Thread.currentThread());
		timeoutThread.start();
		boolean login;
		try {
			ftpClient.connect(hostName, serverPort);
			if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
				throw new IOException("FTP connect refused: " + ftpClient.getReplyString());
			}
			login = ftpClient.login(userName, password);
		} catch (IOException e) {
			closeConnect();
			throw e;
		} catch (IllegalArgumentException e) {// 端口超出范围
			throw new IOException(e);
		} finally {
			// Cancelled in finally, so the timer cannot interrupt this thread after the connect
			// attempt has ended.
			timeoutThread.cancel();
		}
		// Thread.interrupted also clears the flag, so a timeout interrupt does not leak into the
		// caller's later blocking calls.
		if (Thread.interrupted()) {
			closeConnect();
			throw new IOException("FTP connect timeout");
		}
		if (!login) {
			closeConnect();
			return false;
		}
		// Binary mode keeps file bytes unchanged during transfer, and passive mode makes the
		// client open data connections to the server.
		ftpClient.enterLocalPassiveMode();
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
		return true;
	}

	public void closeConnect() throws IOException {
		// Safe to call before openConnect or after a failed connect; it does nothing when there is
		// no live connection.
		if (ftpClient != null && ftpClient.isConnected()) {
			ftpClient.disconnect();
		}
	}

	/**
	 * 列出远程文件夹（名字、是否文件夹、大小）
	 */
	public List<FTPFile> listFiles(String remotePath) throws IOException {
		List<FTPFile> list = new ArrayList<FTPFile>();
		// Null entries from listFiles are dropped, so callers get only real FTPFile objects.
		for (FTPFile file : ftpClient.listFiles(remotePath)) {
			if (file != null) {
				list.add(file);
			}
		}
		return list;
	}

	/**
	 * 把远程文件夹remotePath里的fileName下载到本地文件夹localPath
	 */
	public Result download(String remotePath, String fileName, String localPath) throws IOException {
		long start = System.currentTimeMillis();
		File localFile = new File(localPath, fileName);
		boolean succeed = false;
		// If the directory change fails, no local file is created and the result carries the
		// server's reply.
		if (ftpClient.changeWorkingDirectory(remotePath)) {
			OutputStream out = new BufferedOutputStream(new FileOutputStream(localFile));
			try {
				succeed = ftpClient.retrieveFile(fileName, out);
			} finally {
				out.close();
				if (!succeed) {// 不留下半个文件
					localFile.delete();
				}
			}
		}
		// localFile.length() is read only on success, after the stream has been closed and
		// flushed.
		return new Result(succeed, (System.currentTimeMillis() - start) + "ms",
				succeed ? ClientFTPUtil.getFormatSize(localFile.length()) : ftpClient.getReplyString());
	}

	/**
	 * 把本地文件上传到远程文件夹remotePath，同名
	 */
	public Result uploading(File localFile, String remotePath) throws IOException {
		long start = System.currentTimeMillis();
		boolean succeed = false;
		if (ftpClient.changeWorkingDirectory(remotePath)) {
			InputStream in = new BufferedInputStream(new FileInputStream(localFile));
			try {
				// The UTF-8 bytes of the name are wrapped as an ISO-8859-1 string, so the control
				// connection sends those exact bytes.
				succeed = ftpClient.storeFile(new String(localFile.getName().getBytes("UTF-8"), "ISO-8859-1"), in);
			} finally {
				in.close();
			}
		}
		return new Result(succeed, (System.currentTimeMillis() - start) + "ms",
				succeed ? ClientFTPUtil.getFormatSize(localFile.length()) : ftpClient.getReplyString());
	}
}
