/*
 * Shows the contents of a .zip or .rar file, named by the launching intent's data path, as a
 * folder tree the user can browse. onCreate reads every entry header once into allEntries and
 * gives each entry a path made of the archive path plus the entry name, so the archive acts as the
 * root folder. pathText holds the folder on screen; the show methods filter by it, and the click
 * listeners and the Back key change it before calling the matching show method again.
 */
package com.lanrobex.fm.extract;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrobex.fm.OliveFileManager;
import com.lanrobex.fm.R;
import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class ExtractActivity extends Activity {

	private LinearLayout backgroundLayout;
	TextView pathText;
	private ListView listView;
	/**
	 * Path of the archive file; it is also the root value of pathText, which onKeyDown compares
	 * against to decide whether Back leaves the activity.
	 */
	String archivePath;
	/**
	 * Every entry of the archive in one flat list, filled once in onCreate and filtered by each
	 * show call.
	 */
	private List allEntries;
	/**
	 * Rows of the folder on screen; the same list goes to the adapter, so a click position indexes
	 * it directly.
	 */
	List currentEntries;
	/**
	 * Virtual path of each entry read, in archive order; the click listeners look up the clicked
	 * path here before extracting.
	 */
	List extractedPaths = new ArrayList();
	
	/**
	 * Reads every RAR header with junrar into allEntries. On a RarException or IOException the
	 * stack trace is printed and the entries read so far are kept, so a damaged archive gives a
	 * partial or empty list.
	 */
	private void readRarEntries() {
		allEntries = new ArrayList();
		Archive rarFile = null;
		try {
			rarFile = new Archive(new File(archivePath));
			FileHeader entry = rarFile.nextFileHeader();
			
			while (entry != null) {
				// Backslashes become slashes so File can split the name: d\y.txt turns into
				// d/y.txt.
				String name = entry.getFileNameW().trim().replaceAll("\\\\", "/");
				// When the trimmed name is empty, the name from getFileNameString() is used instead,
				// also with slashes.
				if(name.indexOf("/") == -1 && name.trim().replaceAll("\\\\", "/").equals("")){
					name = entry.getFileNameString().replaceAll("\\\\", "/");
				}
				String currentPath = archivePath + "/" + name;
				extractedPaths.add(currentPath);
				File file = new File(currentPath);
				FileEntry fileEntry = new FileEntry();
				fileEntry.setDirectory(entry.isDirectory());
				fileEntry.setPath(currentPath);
				fileEntry.setName(file.getName());
				// For a top-level entry the parent is archivePath itself, which is what pathText
				// holds at start.
				fileEntry.setParentPath(file.getParent());
				allEntries.add(fileEntry);
				entry = rarFile.nextFileHeader();
				
			}
		} catch (RarException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rarFile != null)
					rarFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Must run after allEntries is filled, since it only filters that list.
	 */
	final void showRarEntries() {
		currentEntries = new ArrayList();
		// Rows are picked by their parent path, which must equal the folder shown. For
		// "/sdcard/a.rar", "a.rar/x.txt" (parent "/sdcard/a.rar") is shown, and "a.rar/d/y.txt"
		// (parent "/sdcard/a.rar/d") is not.
		String currentPath = pathText.getText().toString();
		for (int i = 0; i < allEntries.size(); i++) {
			if (((FileEntry) allEntries.get(i)).getParentPath().equals(currentPath)) {
				currentEntries.add((FileEntry) allEntries.get(i));
			}
		}
		listView.setAdapter(new FileListAdapter(this, this, currentEntries));
		listView.setOnItemClickListener(new RarEntryClickListener(this));
	}
	
	/**
	 * Uses the same folder filter as showRarEntries, but clicks go to the ZIP listener.
	 */
	final void showZipEntries() {
		currentEntries = new ArrayList();
		String currentPath = pathText.getText().toString();
		for (int i = 0; i < allEntries.size(); i++) {
			if (((FileEntry) allEntries.get(i)).getParentPath().equals(currentPath)) {
				currentEntries.add((FileEntry) allEntries.get(i));
			}
		}
		listView.setAdapter(new FileListAdapter(this, this, currentEntries));
		listView.setOnItemClickListener(new ZipEntryClickListener(this));
	}

	/**
	 * Hands the file to another app with ACTION_VIEW, a file URI and the MIME type from
	 * getMimeType; if no app takes it, a toast is shown and no exception escapes.
	 */
	public final void openFile(File file) {
		OliveFileManager fileManager = new OliveFileManager();
		String type = fileManager.getMimeType(file);

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, type);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.Not_install_any_software, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.extract);
		backgroundLayout = (LinearLayout) findViewById(R.id.extract_background_linearLayout);
		pathText = (TextView) findViewById(R.id.extract_path_text);
		listView = (ListView) findViewById(R.id.extract_listview);
		
		SharedPreferences sp = getSharedPreferences("backgroundTag", Context.MODE_PRIVATE);
		// A stored value of 0 picks the blue background; any other value, including the default 1
		// when the key is missing, picks grey.
		final int sp_tag = sp.getInt("backgroundTag", 1);
		if (sp_tag == 0) {
			backgroundLayout.setBackgroundResource(R.drawable.back_blue);
		} else {
			backgroundLayout.setBackgroundResource(R.drawable.back_grey);
		}
		
		archivePath = getIntent().getData().getPath();
		pathText.setText(archivePath);
		// The format is chosen by a case-sensitive suffix, so a path ending in .ZIP matches
		// neither branch and no list is shown.
		if (archivePath.endsWith(".zip")) {
			allEntries = new ArrayList();
			ZipInputStream zipIn = null;
			try {
				FileInputStream fileIn = new FileInputStream(new File(archivePath));
				zipIn = new ZipInputStream(fileIn);
				ZipEntry zipEntry;
				while ((zipEntry = zipIn.getNextEntry()) != null) {
					String name = zipEntry.getName();
					// Example: archive /sdcard/a.zip with entry d/y.txt gives
					// /sdcard/a.zip/d/y.txt, whose parent /sdcard/a.zip/d is the folder it is
					// listed under.
					String currentPath = archivePath + "/" + name;
					extractedPaths.add(currentPath);
					File file = new File(currentPath);
					FileEntry fileEntry = new FileEntry();
					fileEntry.setDirectory(zipEntry.isDirectory());
					fileEntry.setParentPath(file.getParent());
					fileEntry.setPath(currentPath);
					fileEntry.setName(file.getName());
					allEntries.add(fileEntry);
					// Only headers are needed here, so each entry's data is skipped without being
					// read.
					zipIn.closeEntry();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (ZipException e) {
				// finish() does not end this method, so showZipEntries still runs on whatever
				// entries were read before the error.
				ExtractActivity.this.finish();
				Toast.makeText(ExtractActivity.this, "加密算法不支持", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (zipIn != null)
						zipIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			showZipEntries();
		} else if (archivePath.endsWith(".rar")) {
			readRarEntries();
			showRarEntries();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pathText.getText().toString().equals(archivePath)) {
				consume = super.onKeyDown(keyCode, event);
			} else {
				File file = new File(pathText.getText().toString());
				pathText.setText(file.getParent());
				consume = true;
				if (archivePath.endsWith(".rar")) {
					showRarEntries();
				} else {
					showZipEntries();
				}
			}
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

}
