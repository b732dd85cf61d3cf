/*
 * Shows the FTP screen: a single ListView switches between the server's folder and the local
 * storage folder. Remote listing runs on ListRemoteThread and comes back through changeHandler.
 * Local listing reads the disk directly into localFile. position, currentPath and isLocalView
 * describe whichever view is showing, and the button and item listeners share all of these fields
 * through this activity.
 */
package com.lanrobex.fm.clientFTP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.lanrobex.fm.FileItem;
import com.lanrobex.fm.OliveFileManager;
import com.lanrobex.fm.R;
import com.lanrobex.fm.SortComparators;

import org.apache.commons.net.ftp.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 登录后的FTP界面：远程文件列表（下载）和本地/mnt/sdcard文件列表（上传）来回切换。
 * 由LoginHandler启动，extras为hostName、portName、userName、password。
 */
public class FTPActivity extends Activity {
	/**
	 * Connection object; it must be connected before any remote listing or transfer.
	 */
	FTP ftp;
	String hostName, portNum, userName, password;
	// 远程视图为远程路径，本地视图为本地路径
	String currentPath = "/";
	// 选中的文件在当前列表中的位置，-1为未选中
	int position = -1;
	boolean isLocalView;
	List<FileItem> localFile = new ArrayList<FileItem>();
	List<FTPFile> remoteFile = new ArrayList<FTPFile>();
	/**
	 * Selections kept as raw lists, so their element types depend on the listeners that fill them.
	 */
	List selectFile = new ArrayList();
	List selectFTPFile = new ArrayList();
	ListView listMain;
	LocalAdapter localAdapter;
	RemoteAdapter remoteAdapter;
	Button buttonChangeLocal, buttonChangeRemote, buttonDownload, buttonUploading;
	/**
	 * One progress dialog per operation, each dismissed by the matching handler.
	 */
	ProgressDialog changeProgerssDialog, downProgressDialog, upProgressDialog;
	Handler changeHandler = new ChangeHandler(this);
	Handler downHandler = new DownloadHandler(this);
	Handler upHandler = new UploadResultHandler(this);
	/**
	 * Status flags set by the transfer code and read by the download and upload handlers.
	 */
	boolean isDown, isDownSelect, isDownFileExists, isUp, isUpSelect, isUpFileExists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftp_activity);
		Intent intent = getIntent();
		hostName = intent.getStringExtra("hostName");
		portNum = intent.getStringExtra("portName");
		userName = intent.getStringExtra("userName");
		password = intent.getStringExtra("password");

		listMain = (ListView) findViewById(R.id.list_main);
		buttonChangeLocal = (Button) findViewById(R.id.button_change_local);
		buttonChangeRemote = (Button) findViewById(R.id.button_change_remote);
		buttonDownload = (Button) findViewById(R.id.button_download);
		buttonUploading = (Button) findViewById(R.id.button_uploading);
		RefreshRemoteListener refreshRemoteListener = new RefreshRemoteListener(this);
		buttonChangeLocal.setOnClickListener(new RefreshLocalListener(this));
		buttonChangeRemote.setOnClickListener(refreshRemoteListener);
		buttonDownload.setOnClickListener(new DownloadClickListener(this));
		buttonUploading.setOnClickListener(new UploadClickListener(this));
		findViewById(R.id.button_disconnect).setOnClickListener(new DisconnectClickListener(this));
		listMain.setOnItemClickListener(new ItemClickListener(this));
		listMain.setOnItemLongClickListener(new ItemLongClickListener(this));
		// 先连接并显示远程根目录
		refreshRemoteListener.onClick(buttonChangeRemote);
	}

	/**
	 * 本地视图从/mnt/sdcard开始（在LoadLocalThread中运行）
	 */
	void loadLocalView() {
		isLocalView = true;
		currentPath = "/mnt/sdcard";
		getFileDir(currentPath);
	}

	/**
	 * 把本地文件夹path的内容读入localFile（原地更新，适配器不变）
	 */
	void getFileDir(String path) {
		// The old selection index would point at a different item once the list is refilled, so it
		// is cleared.
		position = -1;
		localFile.clear();
		// listFiles returns null for a path that is not a readable folder, which leaves the list
		// empty.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				localFile.add(OliveFileManager.toItem(file));
			}
		}
		// Sorted in place so the existing localAdapter only needs a redraw.
		Collections.sort(localFile, SortComparators.fileFirstNameComparator);
	}

	/**
	 * 在后台列出远程文件夹path，由changeHandler显示
	 */
	void loadRemoteView(String path) {
		position = -1;
		// Cancelable, so the user can close it while the listing is still running.
		changeProgerssDialog = ProgressDialog.show(this, "", "", true, true);
		new ListRemoteThread(this, path).start();
	}
}
