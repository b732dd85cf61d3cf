/*
 * Shows a directory under /mnt/sdcard alongside the total, used and free external storage space.
 * onCreate applies the "backgroundTag" theme, loads the directory named by the "toolPath" extra
 * and fills the size labels from StatFs. loadDirectory lists the entries as sorted FileItems; the
 * first visit to a path shows a progress dialog and starts a DirScanThread, while a repeat visit
 * binds a FileListAdapter2 directly. showDirectory opens loadDirectory to other classes in the
 * package.
 */
package com.lanrobex.fm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DiskAnalysisActivity extends Activity{
	ListView lv;
	FileListAdapter2 adapter;
	
	private TextView path_tv;
	private TextView capacity_tv;
	private TextView haveuse_tv;
	private TextView canuse_tv;
	private LinearLayout disk_bg;
	private Button disk_back_button;
	
	List fileList;
	String backPath;//是获取到的要显示的磁盘目录
	
	ProgressDialog analysisProgress;
	private List backPathList = new ArrayList();//是访问过的路径集合
	Handler handler = new DiskAnalysisHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disk_analysis);
		// Each onCreate replaces the static size cache with an empty map, so sizes cached by an
		// earlier instance are dropped.
		FormattedSizeCache.sizeCache = new HashMap();
		
		// path_tv must be bound before loadDirectory runs below, because loadDirectory writes the
		// path into it.
		path_tv = (TextView) findViewById(R.id.disk_analysis_path);
		disk_bg = (LinearLayout) findViewById(R.id.disk_backgroud);//找到布局
		SharedPreferences sp1 = getSharedPreferences("backgroundTag", MODE_PRIVATE);
		// The default 1 picks the grey background; values other than 0 and 1 leave the layout's
		// own background.
		int backgroundTag = sp1.getInt("backgroundTag", 1);
		//取主题
		switch (backgroundTag) {
		case 0:
			disk_bg.setBackgroundResource(R.drawable.back_blue);
			break;
		case 1:
			disk_bg.setBackgroundResource(R.drawable.back_grey);
			break;
		}
		//获取要分析的路径
		Intent intent=getIntent();
		String startPath=intent.getStringExtra("toolPath");
		// Any start path outside the card prefix, such as "/data", is replaced with the card root.
		if(!startPath.startsWith("/mnt/sdcard")) {
			startPath="/mnt/sdcard";
		}
		loadDirectory(startPath);
		
		disk_back_button = (Button) findViewById(R.id.disk_analysis_back_button);
		capacity_tv = (TextView) findViewById(R.id.disk_analysis_capacity_textview);
		haveuse_tv = (TextView) findViewById(R.id.disk_analysis_haveuse_textview);
		canuse_tv = (TextView) findViewById(R.id.disk_analysis_canuse_textview);
		
		//抽取应用程序资源
		Resources res=getResources();
		String capacity=res.getString(R.string.volume);
		String haveuse=res.getString(R.string.haveuse);
		String canuse=res.getString(R.string.canuse);
		
		// When storage is not mounted both byte getters return -1, so capacity shows "-1.0" and
		// used space shows -1 - -1 = 0, that is "0.0".
		capacity_tv.setText(capacity+":"+formatSize(getTotalBytes()));
		haveuse_tv.setText(haveuse+":"+formatSize((getTotalBytes()-getAvailableBytes())));
		canuse_tv.setText(canuse+":"+formatSize(getAvailableBytes()));
		
		disk_back_button.setOnClickListener(new ParentDirClickListener2(this));
	}
	
	// 供其他类调用私有的 loadDirectory
	static void showDirectory(DiskAnalysisActivity activity, String path) {
		activity.loadDirectory(path);
	}
	
	private void loadDirectory(String path) {
		
		backPath = path;
		path_tv.setText(path);
		fileList = new ArrayList();
		File directory = new File(path);
		File[] files = null;
		// listFiles gives null for an unreadable or missing directory, which leaves fileList
		// empty.
		files = directory.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];

				FileItem item = new FileItem();
				item.setName(file.getName());
				item.setLastModified(file.lastModified());
				item.setPath(file.getPath());
				item.setFolder(file.isDirectory());
				item.setStarred(file.isFile());
				item.setChecked(file.isHidden());

				item.setSize(file.length());
				
				fileList.add(item);
				// The list is re-sorted after every added item, so it is in order after each step,
				// not only at the end.
				Collections.sort(fileList,SortComparators.nameComparator);
			}
		}
		// Paths stay in backPathList for the activity's lifetime, so only the first visit to a
		// path scans; going back to it later binds the adapter straight to the fresh listing.
		if (!backPathList.contains(path)) {//向路径集合中添加当前的路径
			backPathList.add(path);
			analysisProgress = ProgressDialog.show(this, getText(R.string.analysis),
					getText(R.string.wait), true, false);
			DirScanThread scanThread = new DirScanThread(this, path);//开启一个扫描线程
			scanThread.start();
		} else {
			lv = (ListView) findViewById(R.id.disk_analysis_listview);
			adapter = new FileListAdapter2(this.getApplicationContext(), fileList);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new DiskItemClickListener(this));
		}
	}

	/**
	 * 代表部分字节数的length转换为正确的字节表示
	 */
	public static String formatSize(long length) {
		// Divides by 1024 while the value is at least 1024, up to GB, then keeps one decimal
		// digit: 1536 gives "1.5 KB", 500 gives "500.0" with no unit, 1073741824 gives "1.0 GB".
		String unit = null;

		float lengthFloat = length;
		if (lengthFloat >= 1024) {

			unit = "KB";
			lengthFloat /= 1024;

			if (lengthFloat >= 1024) {

				unit = "MB";
				lengthFloat /= 1024;

				if (lengthFloat >= 1024) {

					unit = "GB";
					lengthFloat /= 1024;
				}
			}

		}
		StringBuilder resultBuffer = new StringBuilder(Float.toString(lengthFloat));

		// Cutting one place past the point truncates rather than rounds, so 1.99 KB shows as "1.9
		// KB".
		String result = resultBuffer.substring(0, resultBuffer.indexOf(".") + 2);
		if (unit != null) {
			return (result + " " + unit);
		} else {
			return result;
		}
	}
	/***
	 * 判断是否有SD卡
	 * @return 是否有SD卡
	 */
	private static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/***
	 * 获取剩余空间
	 * @return 剩余空间
	 */
	private static long getAvailableBytes() {
		long availableBytes = -1;
		if (isExternalStorageMounted()) {
			File sdcardRoot = Environment.getExternalStorageDirectory();

			StatFs stat = new StatFs(sdcardRoot.getPath());

			long blockSize = stat.getBlockSize();

			// StatFs measures the external storage root, not the directory being analysed.
			availableBytes = (stat.getAvailableBlocks() * blockSize);
		}
		return availableBytes;
	}

	/***
	 * 获取总空间字节数
	 * 
	 * @return 总空间
	 */
	private static long getTotalBytes() {
		long totalBytes = -1;
		if (isExternalStorageMounted()) {
			File sdcardRoot = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(sdcardRoot.getPath());

			long blockSize = stat.getBlockSize();
			totalBytes = stat.getBlockCount() * blockSize;
		}
		return totalBytes;
	}
}
