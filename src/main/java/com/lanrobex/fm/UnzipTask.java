/*
 * Runs one archive extraction off the UI thread. It clears the clipboard, takes the target folder
 * from pathInput plus the archive name, and unzips only into a folder it has just created. It then
 * always messages folderHandler, which reads folderExists.
 */
package com.lanrobex.fm;

import java.io.File;

/**
 * Extracts an archive into a new folder beside it, named after the archive, for the paste menu
 * owner.
 */
final class UnzipTask extends Thread {
	private FileActionMenuListener owner;
	private final FileItem fileInfo;

	UnzipTask(FileActionMenuListener owner, FileItem fileInfo) {
		this.owner = owner;
		this.fileInfo = fileInfo;
	}

	@Override
	public final void run() {

		// Reset first so the handler reports only this run's outcome.
		owner.manager.folderExists = false;
		owner.manager.clipboardFiles.clear();		
		
		// The folder name is the file name up to its last dot, trimmed, so "a.zip" gives "a". A
		// name without a dot throws.
		File directory = new File(owner.manager.pathInput.getText().toString() + File.separator +
				fileInfo.getName().substring(0, fileInfo.getName().lastIndexOf(".")).trim());
		
		if (directory.exists()) {
			// An existing folder blocks extraction, so files already in it are never overwritten.
			owner.manager.folderExists = true;
		} else {
			// Extraction runs only if mkdirs succeeded. The handler is messaged either way.
			if (directory.mkdirs()) {
				owner.manager.unzipFile(fileInfo.getPath(), directory.getPath());
			}
		}
		// Sent whether the folder existed, was created or could not be created.
		owner.manager.folderHandler.sendEmptyMessage(0);
	}
}
