/*
 * Static helpers for the FTP client: re-decoding file names received from the server and
 * formatting byte counts for display.
 */
package com.lanrobex.fm.clientFTP;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class ClientFTPUtil {

	/**
	 * FTP控制连接按ISO-8859-1读取文件名，这里把原始字节按charset重新解码（解决中文名乱码）
	 */
	public static String convertString(String str, String charset) {
		try {
			return new String(str.getBytes("ISO-8859-1"), charset);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset gives back the input unchanged instead of failing.
			return str;
		}
	}

	/**
	 * 把字节数转成B、KB、MB、GB，保留两位小数
	 */
	public static String getFormatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Each tier divides by its own unit. For example, 500 gives "500B", 1536 gives "1.50KB"
		// and 1048576 gives "1.00MB".
		if (size < 1024L) {
			return size + "B";
		} else if (size < 1048576L) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1073741824L) {
			return df.format(size / 1048576d) + "MB";
		}
		return df.format(size / 1073741824d) + "GB";
	}
}
