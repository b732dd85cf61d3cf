/*
 * Runs one RAR extraction off the UI thread. It clears the clipboard, works out a target folder in
 * the folder shown in pathInput, and extracts into it only if that folder is new. It then messages
 * folderHandler, which reads folderExists to report the outcome.
 */
package com.lanrobex.fm;

import java.io.File;

/**
 * Extracts a RAR archive into a new folder in the current path, named without its extension, for the
 * item menu owner.
 */
final class RarTask extends Thread {
	private FileActionMenuListener owner;
	private final FileItem fileInfo;

	RarTask(FileActionMenuListener owner, FileItem fileInfo) {
		this.owner = owner;
		this.fileInfo = fileInfo;
	}

	@Override
	public final void run() {

		// Reset before each run so the handler never sees a value left over from an earlier
		// extraction.
		owner.manager.folderExists = false;
		owner.manager.clipboardFiles.clear();		
		
		// The name is taken up to the last dot, so "photos.bak" gives "photos". A name without a
		// dot throws.
		File directory = new File(owner.manager.pathInput.getText().toString() + File.separator + 
								  fileInfo.getName().substring(0, fileInfo.getName().lastIndexOf(".")));
		
		// An existing folder is left alone and nothing is extracted into it; the flag lets the
		// handler tell the user why.
		if (directory.exists()) {
			owner.manager.folderExists = true;
		} else {
			directory.mkdir();
			// The target is rebuilt from pathInput and the new folder's name, which is the same
			// location as directory.
			owner.manager.unrarFile(fileInfo.getPath(), owner.manager.pathInput.getText().toString() +
							         File.separator + directory.getName());
		}		
		// Sent on every path, with or without extraction, so the UI side always gets one message
		// per run.
		owner.manager.folderHandler.sendEmptyMessage(0);
	}
}
