/*
 * Handles taps in a RAR listing: folders are entered, nested .rar and .zip files are refused with
 * a toast, and other files are extracted to a cache file and opened. Extraction reopens the
 * archive and walks its headers, rebuilding each virtual path the same way readRarEntries does. It
 * writes out the header whose path equals the clicked entry's path.
 */
package com.lanrobex.fm.extract;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class RarEntryClickListener implements AdapterView.OnItemClickListener {
	private ExtractActivity activity;

	RarEntryClickListener(ExtractActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		FileEntry entry = (FileEntry) activity.currentEntries.get(position);
		if (entry.isDirectory()) {
			// Appending the name gives the parent path of that folder's children, e.g.
			// /sdcard/a.rar plus /d.
			activity.pathText.setText(activity.pathText.getText().toString() + "/" + entry.getName());
			activity.showRarEntries();
		} else if (entry.getName().endsWith(".rar")
				|| entry.getName().endsWith(".zip")) {
			Toast.makeText(activity, "不能打开压缩文件，请解压后打开",
					Toast.LENGTH_SHORT).show();
		} else {
			// The cache file is named only by the entry name, so same-named files from different
			// folders share one cache file, and each extraction overwrites it.
			String unknownPath = "/mnt/sdcard/.OliveFileManger/zip/"
					+ entry.getName();
			File unknownFile = new File(unknownPath);
			if (!unknownFile.getParentFile().exists()) // 防止缓存文件夹不存在
				unknownFile.getParentFile().mkdirs();
			Archive rarFile = null;
			FileOutputStream fileOut = null;
			try {
				rarFile = new Archive(new File(activity.archivePath));
				FileHeader currentEntry = rarFile.nextFileHeader();
				fileOut = new FileOutputStream(unknownFile);

				while (currentEntry != null) {
					// Must match the name handling in readRarEntries, or no header equals the
					// clicked path.
					String name = currentEntry.getFileNameW().trim().replaceAll("\\\\", "/");
					if (name.indexOf("/") == -1&& name.trim().replaceAll("\\\\", "/").equals("")) {
						name = currentEntry.getFileNameString().replaceAll("\\\\", "/");
					}

					String currentPath = activity.archivePath + "/" + name;
					if (currentPath.equals(entry.getPath())) {
						for (int i = 0; i < activity.extractedPaths.size(); i++) {
							if (entry.getPath().equals(activity.extractedPaths.get(i))) {
								try {
									rarFile.extractFile(currentEntry, fileOut);
								} catch (OutOfMemoryError e) { // 出现内存溢出时，不能解压文件
									Toast.makeText(activity, "加密算法不支持", Toast.LENGTH_SHORT).show();
									return;
								}
								fileOut.close();
							}
						}
					}
					currentEntry = rarFile.nextFileHeader();
				}
			} catch (RarException e) {
				e.printStackTrace();
				Toast.makeText(activity, "解压失败", Toast.LENGTH_SHORT).show();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(activity, "解压失败", Toast.LENGTH_SHORT).show();
				return;
			} finally {
				try {
					if (rarFile != null)
						rarFile.close();
					if (fileOut != null)
						fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			activity.openFile(unknownFile);
		}
	}
}
