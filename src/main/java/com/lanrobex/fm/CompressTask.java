/*
 * Worker behind the compress dialog: it zips the current multi-selection into one named archive.
 * It uses the manager's clipboard list as the input collection and the volatile zipExists flag to
 * report a skipped write.
 */
package com.lanrobex.fm;

import java.io.File;

/**
 * Thread that zips the selected files into directory/zipName.zip and then notifies zipHandler.
 */
final class CompressTask extends Thread {
	
	private OliveFileManager manager;
	private String directory, zipName;
	
	public CompressTask(OliveFileManager manager, String directory, String zipName){
		this.manager = manager;
		this.directory = directory;
		this.zipName = zipName;
	}
	
	@Override
	public void run() {
		manager.zipExists = false;
		// The selection is zipped through the clipboard, and the clipboard is cleared afterwards
		// even if the zip already existed.
		manager.clipboardFiles.addAll(manager.selectedFiles);
		File zipFile = new File(directory + File.separator + zipName + ".zip");
		// An existing archive is never overwritten. zipExists tells the handler why.
		if (zipFile.exists()) {
			manager.zipExists = true;
		} else {
			manager.zipFiles(manager.clipboardFiles, zipFile);
		}
		manager.clipboardFiles.clear();
		// The message is sent after the clipboard is cleared, so the handler sees it empty.
		manager.zipHandler.sendEmptyMessage(0);
		// No Runnable was passed to this thread, so the superclass run does nothing.
		super.run();
	}
}
