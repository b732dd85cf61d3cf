package com.lanrobex.fm.kuaipanapi.netbase;

import com.lanrobex.fm.kuaipanapi.model.FileInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 快盘提供的API
 */

public interface IOpenApi {

	/**
	* @Title: login 
	* @Description: 登陆 或者说获取验证码
	*/
	public void login() throws IOException;

	/**
	* @Title: getItemInfo 
	* @Description: 得到目录的Meta
	* @param root 根目录
	* @param path 路径
	* @return FileInfo
	*/
	public FileInfo getItemInfo(final String root, final String path)
			throws IOException;

	/**
	* @Title: createFolder 
	* @Description: 创建目录
	* @param path 路径
	* @return FileInfo
	*/
	public FileInfo createFolder(final String path) throws IOException;

	/**
	* @Title: thumbnail 
	* @Description: 如果path指定的是图片，将会返回其缩略图
	* @param path 路径
	* @param out 字节流
	* @param listener 监听
	*/
	public void thumbnail(final String path, final OutputStream out,
			final ITranformListener listener);

	/**
	* @Title: renameTo 
	* @Description: 改名
	* @param frompath 路径
	* @param topath 新的路径
	*/
	public void renameTo(final String frompath, final String topath)
			throws IOException;

	/**
	* @Title: download 
	* @Description: 下载
	* @param path
	* @param out
	* @param offset
	* @param listener
	*/
	public void download(final String path, final OutputStream out,
			int offset, final ITranformListener listener);

	/**
	* @Title: upload 
	* @Description: 上传
	* @param path
	* @param file
	* @param listener
	* @return FileInfo
	*/
	public FileInfo upload(final String path, final File file,
			final ITranformListener listener) throws IOException;

	/**
	* @Title: copy 
	* @Description: 复制
	* @param frompath
	* @param topath
	* @return FileInfo
	*/
	public FileInfo copy(final String frompath, final String topath)
			throws IOException;

	/**
	* @Title: delete 
	* @Description: 删除
	* @param path
	*/
	public void delete(final String path) throws IOException;

	/**
	* @Title: shares 
	* @Description: 分享文件
	* @param path
	* @return String
	*/
	public String shares(final String path) throws IOException;

	/**
	* @Title: documentView 
	* @Description: 查阅文件
	* @param path
	* @param out
	* @param listener
	*/
	public void documentView(final String path, final OutputStream out,
			final ITranformListener listener);

}
