/*
 * Browses a Kuaipan cloud folder and a local folder together. Auth tokens saved in "kuaipan"
 * preferences go into AppConstaint.auth before the OpenApi is obtained. loadRemoteFolder and
 * browseLocalFolder fill the two lists, and a stack of folders already entered lets the back key
 * return upward. Create-folder, download, upload, rename and paste each have a progress dialog, a
 * handler and a result flag, which their listeners and handlers share through this activity.
 */
package com.lanrobex.fm.kuaipan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrobex.fm.FileItem;
import com.lanrobex.fm.OliveFileManager;
import com.lanrobex.fm.R;
import com.lanrobex.fm.SortComparators;
import com.lanrobex.fm.kuaipanapi.AppConstaint;
import com.lanrobex.fm.kuaipanapi.model.Auth;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;
import com.lanrobex.fm.kuaipanapi.netbase.NetException;
import com.lanrobex.fm.kuaipanapi.netbase.OpenApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * 快盘: 上方是快盘当前目录, 下方是本地目录 (下载保存到这里, 上传从这里选文件)
 */
public class KuaipanActivity extends Activity {
	// 快盘接口
	OpenApi kuaipanApi;
	// 快盘当前目录, 以 "/" 结尾
	TextView remotePathText;
	// 本地当前目录
	TextView localPathText;
	/**
	 * Gets a new adapter and a new click listener each time a remote folder loads.
	 */
	private ListView remoteList;
	// 快盘当前目录中的文件
	List<FileInfo> remoteFiles = new ArrayList<FileInfo>();
	// 本地当前目录中的文件
	List localItems = new ArrayList();
	// 选中要上传的本地文件
	List selectedItems = new ArrayList();
	/**
	 * Also used by the upload dialog, so both views show the same localItems.
	 */
	FileListAdapter2 localAdapter;
	// 选中项在本地列表中的位置, 没有选中时为 -1
	int selectedPosition = AdapterView.INVALID_POSITION;
	// 复制的快盘文件路径和名称
	List<String> copyPaths = new ArrayList<String>();
	List<String> copyNames = new ArrayList<String>();
	// 进入过的快盘目录, 返回键依次回到上一层
	Stack<String> pathHistory = new Stack<String>();

	ProgressDialog createFolderDialog;
	ProgressDialog downloadDialog;
	ProgressDialog uploadDialog;
	ProgressDialog renameDialog;
	/**
	 * Each dialog is shown by its operation and dismissed by the matching handler.
	 */
	ProgressDialog pasteDialog;

	Handler createFolderHandler = new CreateFolderHandler(this);
	Handler downloadHandler = new DownloadHandler(this);
	Handler uploadHandler = new UploadHandler(this);
	Handler renameHandler = new RenameHandler(this);
	Handler pasteHandler = new PasteHandler(this);

	boolean createFolderSucceeded;
	boolean downloadSuccess;
	boolean uploadSuccess;
	boolean renameSucceeded;
	boolean pasteSucceeded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 目录列表和同名检查在界面线程里访问网络
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		setContentView(R.layout.kuaipan);

		// 使用保存的授权
		SharedPreferences sp = getSharedPreferences("kuaipan", MODE_PRIVATE);
		// Missing preference keys fall back to empty strings rather than null.
		Auth auth = new Auth();
		auth.setOauth_token(sp.getString("oauth_token", ""));
		auth.setOauth_token_secret(sp.getString("oauth_token_secret", ""));
		auth.setCharged_dir(sp.getString("charged_dir", ""));
		AppConstaint.auth = auth;
		kuaipanApi = ApiProvider.getInstance();

		remotePathText = (TextView) findViewById(R.id.kuaipan_remote_path);
		localPathText = (TextView) findViewById(R.id.kuaipan_local_path);
		remoteList = (ListView) findViewById(R.id.kuaipan_remote_list);
		remoteList.setOnItemLongClickListener(new ItemLongClickListener(this));
		ListView localList = (ListView) findViewById(R.id.kuaipan_local_list);
		// The adapter holds the localItems and selectedItems objects themselves, so these lists
		// are changed in place and never replaced.
		localAdapter = new FileListAdapter2(this, localItems, selectedItems);
		localList.setAdapter(localAdapter);
		localList.setOnItemClickListener(new FolderItemClickListener(this));
		findViewById(R.id.kuaipan_local_parent).setOnClickListener(new ParentDirClickListener(this));

		findViewById(R.id.kuaipan_new_folder).setOnClickListener(new NewFolderButtonListener(this));
		findViewById(R.id.kuaipan_paste).setOnClickListener(new PasteButtonListener(this));
		findViewById(R.id.kuaipan_upload).setOnClickListener(new UploadButtonListener(this));

		// The local folder is listed first; if the remote call fails, only a toast appears and the
		// local list still works.
		browseLocalFolder("/mnt/sdcard");
		loadRemoteFolder("/");
	}

	/**
	 * 列出快盘目录 path (以 "/" 结尾)
	 */
	void loadRemoteFolder(String path) {
		try {
			// The listing is assigned only if the call returns, so a failure leaves the previous
			// remote list and path text in place.
			remoteFiles = kuaipanApi.getItemInfo(path, null).getChilds();
			Collections.sort(remoteFiles, SortComparators.fileInfoNameComparator);
			remotePathText.setText(path);
			// The path is bound into a new FolderClickListener, so a click can push the folder it
			// was made in onto pathHistory.
			remoteList.setAdapter(new FileListAdapter(this, remoteFiles));
			// 点击文件夹时把当前目录记入 pathHistory
			remoteList.setOnItemClickListener(new FolderClickListener(this, path));
		} catch (Exception e) {
			// A NetException shows its own message; any other failure shows a generic network
			// message.
			Toast.makeText(this, e instanceof NetException ? e.getMessage() : "网络连接失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 列出本地目录 path; 不是目录时不动
	 */
	void browseLocalFolder(String path) {
		File[] files = new File(path).listFiles();
		// Returning before clear keeps the current list when the path cannot be listed.
		if (files == null) {
			return;
		}
		localItems.clear();
		for (File file : files) {
			localItems.add(OliveFileManager.toItem(file));
		}
		Collections.sort(localItems, SortComparators.fileFirstNameComparator);
		localPathText.setText(path);
		// Redraws the main list and, when it is open, the upload dialog, since both use this
		// adapter.
		localAdapter.notifyDataSetChanged();
	}

	void showCreateFolderDialog(KuaipanActivity activity) {
		// The input field comes from the compression dialog layout; CreateFolderClickListener
		// reads its text when OK is pressed.
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_compression, null);
		EditText text = (EditText) view.findViewById(R.id.dialog_compression);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.new_folder);
		builder.setView(view);
		builder.setPositiveButton(R.string.queding, new CreateFolderClickListener(activity, text));
		builder.setNegativeButton(R.string.quxiao, null);
		builder.show();
	}

	/**
	 * 详细信息, 可下载到本地当前目录
	 */
	void showItemDialog(KuaipanActivity activity, FileInfo info) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(info.getName());
		// Size is the raw byte count, and location is the remote folder currently shown.
		builder.setMessage("类型：" + ("folder".equals(info.getType()) ? "文件夹" : "文件")
				+ "\n大小：" + info.getSize() + "B"
				+ "\n创建时间：" + sf.format(info.getCreate_time())
				+ "\n位置：" + remotePathText.getText());
		// The download goes to the local folder shown at the moment the button is pressed.
		builder.setPositiveButton(R.string.download, new DownloadClickListener(activity, info));
		builder.setNegativeButton(R.string.quxiao, null);
		builder.show();
	}

	/**
	 * 在本地目录中选一个文件上传到快盘当前目录
	 */
	void showUploadDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.kuaipan_upload, null);
		ListView list = (ListView) view.findViewById(R.id.kuaipan_upload_list);
		// Going up a folder inside the dialog also changes the main local list and localPathText,
		// because both share this adapter.
		list.setAdapter(localAdapter);
		list.setOnItemClickListener(new SelectItemClickListener(this));
		view.findViewById(R.id.kuaipan_upload_parent).setOnClickListener(new ParentDirClickListener2(this));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.upload);
		builder.setView(view);
		builder.setPositiveButton(R.string.queding, new UploadClickListener(this));
		builder.setNegativeButton(R.string.quxiao, null);
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键回到上一个快盘目录, 已在最上层时退出
		if (keyCode == KeyEvent.KEYCODE_BACK && !pathHistory.isEmpty()) {
			// The popped folder is removed even if loading it fails, and loading does not push, so
			// each press goes up one level.
			loadRemoteFolder(pathHistory.pop());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
