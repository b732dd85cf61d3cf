/*
 * Handles taps in a ZIP listing the same way as the RAR listener, but extracts with
 * ZipInputStream. The archive is read from its start, and entries are passed in order until the
 * one whose virtual path equals the clicked path. That entry's bytes are copied to the cache file,
 * which is then opened.
 */
package com.lanrobex.fm.extract;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

final class ZipEntryClickListener implements AdapterView.OnItemClickListener {
	private ExtractActivity activity;

	ZipEntryClickListener(ExtractActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		FileEntry entry = (FileEntry) activity.currentEntries.get(position);
		if (entry.isDirectory()) {
			activity.pathText.setText(activity.pathText.getText().toString() + "/" + entry.getName());
			activity.showZipEntries();
		} else if(entry.getName().endsWith(".rar") || entry.getName().endsWith(".zip")){
			Toast.makeText(activity, "不能打开压缩文件，请解压后打开", Toast.LENGTH_SHORT).show();
		} else {
			int BUFF_SIZE = 4096;
			byte[] buffer = new byte[BUFF_SIZE];
			int length = 0;
			String zipFileName = "/mnt/sdcard/.OliveFileManger/zip/" + entry.getName();
			File file = new File(zipFileName);
			ZipInputStream zipIn = null;
			FileOutputStream fileOut = null;

			try {
				FileInputStream fileIn = new FileInputStream(activity.archivePath);
				zipIn = new ZipInputStream(new BufferedInputStream(fileIn));
				if (!file.getParentFile().exists()) // 防止缓存文件夹不存在
					file.getParentFile().mkdirs();
				fileOut = new FileOutputStream(file);
				ZipEntry zipEntry;
				// ZipInputStream only moves forward, so the data must be copied while the stream
				// sits on the matching entry.
				while ((zipEntry = zipIn.getNextEntry()) != null) {
					String name = zipEntry.getName();
					String currentPath = activity.archivePath + "/" + name;
					// Directory entries carry no data and are never the clicked file.
					if (!zipEntry.isDirectory()) {
						if (currentPath.equals(entry.getPath())) {
							for (int i = 0; i < activity.extractedPaths.size(); i++) {
								if (entry.getPath().equals(activity.extractedPaths.get(i))) {
									// read returns -1 at the end of the current entry, which ends
									// the copy in chunks of up to 4096 bytes.
									while ((length = zipIn.read(buffer)) > 0) {
										fileOut.write(buffer, 0, length);
									}
									fileOut.close();
								}
							}
						}
					}
					zipIn.closeEntry();
				}
			} catch (ZipException e) { // 如果是加密的压缩文件，目前不支持加密算法
				System.err.println("ZipException");
				Toast.makeText(activity, "加密算法不支持", Toast.LENGTH_SHORT).show();
				return;
			} catch (IOException e) {
				System.err.println("IOException");
				Toast.makeText(activity, "解压失败", Toast.LENGTH_SHORT).show();
				return;
			} finally {
				try {
					if (zipIn != null)
						zipIn.close();
					if (fileOut != null)
						fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			activity.openFile(file);
		}
	}
}
