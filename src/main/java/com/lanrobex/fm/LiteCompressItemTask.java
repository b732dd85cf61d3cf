/*
 * Worker started from the lite item menu that compresses one entry into the folder shown by
 * pathInput. It reaches the manager through its FileActionMenuLiteListener owner, clears
 * zipExists, and builds the archive name. It then either flags an existing archive or calls
 * zipFiles, and finally messages zipHandler for the UI thread.
 */
package com.lanrobex.fm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Thread that zips one item into the directory shown in pathInput and then notifies zipHandler.
 */
final class LiteCompressItemTask extends Thread {
	private FileActionMenuLiteListener owner;
	private final FileItem fileInfo;

	LiteCompressItemTask(FileActionMenuLiteListener owner, FileItem fileInfo) {
		this.owner = owner;
		this.fileInfo = fileInfo;
	}

	@Override
	public final void run() {

		// Cleared so the handler never reads a flag from a previous run.
		owner.manager.zipExists = false;
		// The clipboard is emptied before the work starts, so a later paste has nothing to act on.
		owner.manager.clipboardFiles.clear();		
		
		// zipFiles expects a collection, so the single file goes into a new list.
		Collection files = new ArrayList();
		files.add(new File(fileInfo.getPath()));
		
		File zipFile;
		// Folders and names without a dot keep the full name. Other names drop only the last
		// extension, so "a.b.txt" becomes "a.b.zip".
		if (fileInfo.isFolder()) {
			zipFile = new File(owner.manager.pathInput.getText().toString() + File.separator + fileInfo.getName() + ".zip");
		}
		else if(!fileInfo.getName().contains(".")){
			zipFile = new File(owner.manager.pathInput.getText().toString() + File.separator + fileInfo.getName() + ".zip");
		}
		else {
			// In a name like ".hidden" the dot is at index 0, so the archive becomes ".zip".
			zipFile = new File(owner.manager.pathInput.getText().toString() + File.separator + fileInfo.getName().substring(0, fileInfo.getName().lastIndexOf(".")) + ".zip");
		}
		
		// An existing zip is never overwritten. zipExists tells the handler why nothing was
		// written.
		if (zipFile.exists()) {
			owner.manager.zipExists = true;
		} else {
			owner.manager.zipFiles(files, zipFile);
		}
		// This is sent on both branches, so the handler always runs.
		owner.manager.zipHandler.sendEmptyMessage(0);
	}
}
