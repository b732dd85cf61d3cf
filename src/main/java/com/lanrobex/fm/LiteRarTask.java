/*
 * Background RAR extraction started from the lite item menu. It derives a target folder and
 * reports an existing one through folderExists. Otherwise it creates the folder and runs
 * unrarFile, and it always messages folderHandler afterwards.
 */
package com.lanrobex.fm;

import java.io.File;

/**
 * Thread that extracts a RAR archive into a new folder in the current path, named without its extension.
 */
final class LiteRarTask extends Thread {
	private FileActionMenuLiteListener owner;
	private final FileItem fileInfo;

	LiteRarTask(FileActionMenuLiteListener owner, FileItem fileInfo) {
		this.owner = owner;
		this.fileInfo = fileInfo;
	}

	@Override
	public final void run() {

		// Reset before the check, so the handler reads only this run's result.
		owner.manager.folderExists = false;
		owner.manager.clipboardFiles.clear();		
		
		// The name is taken up to the last dot, so "photos.bak" gives "photos". A name without a
		// dot throws.
		File directory = new File(owner.manager.pathInput.getText().toString() + File.separator +
				fileInfo.getName().substring(0, fileInfo.getName().lastIndexOf(".")));
		
		if (directory.exists()) {
			owner.manager.folderExists = true;
		} else {
			// unrarFile runs whether or not mkdir created the folder.
			directory.mkdir();
			owner.manager.unrarFile(fileInfo.getPath(), directory.getPath());
		}	
		// Sent on both paths, so the handler always runs.
		owner.manager.folderHandler.sendEmptyMessage(0);
	}
}
