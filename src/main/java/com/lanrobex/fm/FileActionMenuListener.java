/*
 * Runs the action picked from a file's action menu, chosen by item index. The indexes are: 0 open,
 * 1 copy, 2 cut, 3 start multi-select, 4 extract or compress, 5 share, 6 open the containing
 * folder. Copy and cut share state on the manager: clipboardFiles, isCut, sourceDirectory and the
 * paste button, which a later paste reads. Extraction and compression each pair a progress dialog
 * with a background task that is started right after the dialog is shown.
 */
package com.lanrobex.fm;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

final class FileActionMenuListener implements DialogInterface.OnClickListener {
	final OliveFileManager manager;
	private final FileItem fileItem;

	FileActionMenuListener(OliveFileManager manager, FileItem fileItem) {
		this.manager = manager;
		this.fileItem = fileItem;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			OliveFileManager.openItem(manager, manager, fileItem);
		} else if (which == 1) {
			// Copy: isCut false, source directory recorded, and the clipboard replaced by this one
			// file. The paste button and icon are enabled so the copy can be pasted elsewhere.
			manager.isCut = false;
			manager.sourceDirectory = manager.pathInput.getText().toString();
			manager.clipboardFiles.clear();
			manager.clipboardFiles.add(new File(fileItem.getPath()));
			
			
			manager.pasteButton.setEnabled(true);
			manager.pasteIcon.setBackgroundResource(R.drawable.paste);			
			
		} else if(which == 2){
			manager.sourceDirectory = manager.pathInput.getText().toString();
			
			// Cut differs from copy only in setting isCut to true; the clipboard still holds just
			// this one file.
			manager.isCut = true;
			
			manager.clipboardFiles.clear();
			manager.clipboardFiles.add(new File(fileItem.getPath()));
			manager.pasteButton.setEnabled(true);
			manager.pasteIcon.setBackgroundResource(R.drawable.paste);	
		} else if (which == 3) {
			File f = new File(fileItem.getPath());
			
			// Adds to selectedFiles without clearing it, so files selected earlier stay selected
			// when multi-select mode starts.
			manager.selectedFiles.add(f);
			manager.enterMultiSelectMode();
		} else if (which == 5) {
			// Folders cannot be shared; they only get a toast.
			if (!fileItem.isFolder()) {
				if (fileItem.getName().endsWith(".jpg")
						|| fileItem.getName().endsWith(".png")
						|| fileItem.getName().endsWith(".jpeg")
						|| fileItem.getName().endsWith(".gif")) {
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_SUBJECT,
							"The email subject text");
					email.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(fileItem.getPath())));
					email.setType("image/*");
					manager.startActivity(email);
				} else {
					Intent email = new Intent(Intent.ACTION_SEND);
					
					email.putExtra(Intent.EXTRA_SUBJECT, fileItem.getName());
					email.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(fileItem.getPath())));
					if (fileItem.getName().endsWith(".txt")) {
						email.setType("text/*"); 
					} else {
						email.setType("application/*"); 
					}
					manager.startActivity(email);
				}
			} else {
				Toast.makeText(manager, R.string.can_not_share_folder, Toast.LENGTH_SHORT).show();
			}
		} else if (which == 4) {
			// The file name picks the job: ".zip" runs UnzipTask, whose dialog button hides the
			// dialog via UnzipHideListener. ".rar" runs RarTask with a cancel button. Any other
			// item is compressed.
			if (fileItem.getName().endsWith(".zip")) {
				manager.extractDialog = new ProgressDialog(manager);
				manager.extractDialog.setCancelable(false);
				manager.extractDialog.setTitle(R.string.uncompressing);
				manager.extractDialog.setMessage(manager.getText(R.string.wait));
				manager.extractDialog.setButton(DialogInterface.BUTTON1, manager
						.getText(R.string.hidden),
						new UnzipHideListener(this));
				manager.extractDialog.show();
				
				// The task is stored on the manager and started only after the dialog is shown.
				manager.unzipTask = new UnzipTask(this, fileItem);
				manager.unzipTask.start();
			} else if (fileItem.getName().endsWith(".rar")) {
				manager.extractDialog = new ProgressDialog(manager);
				manager.extractDialog.setCancelable(false);
				manager.extractDialog.setTitle(R.string.uncompressing);
				manager.extractDialog.setMessage(manager.getText(R.string.wait));
				manager.extractDialog.setButton(DialogInterface.BUTTON1, manager
						.getText(R.string.quxiao),
						new RarCancelListener(this));
				manager.extractDialog.show();
				
				manager.rarTask = new RarTask(this, fileItem);
				manager.rarTask.start();
			} else {
				// Resets the shared cancelled flag to false before the compression dialog and task
				// are set up.
				OliveFileManager.setCancelled(manager, false);
				
				manager.progressDialog = new ProgressDialog(manager);
				manager.progressDialog.setCancelable(false);
				manager.progressDialog.setTitle(R.string.compressing);
				manager.progressDialog.setMessage(manager.getText(R.string.wait));
				manager.progressDialog
						.setButton(DialogInterface.BUTTON1, 
								manager.getText(R.string.hidden),
								new CompressHideListener(
										this));
				manager.progressDialog.show();
				
				// Unlike the unzip and rar tasks, this task is started without being stored on the
				// manager.
				new CompressItemTask(this, fileItem).start();
			}
		} else if (which == 6) {
			// Open containing folder: the current path and the first visible positions of the list
			// and grid views are pushed onto the history lists before the parent folder is opened.
			// The pushed entries therefore describe the view being left.
			String currentPath = manager.pathInput.getText().toString();

			manager.pathHistory.add(currentPath);
			manager.listPositions.add(manager.listView
					.getFirstVisiblePosition());

			manager.gridPositions.add(manager.gridView
					.getFirstVisiblePosition());
			File f = new File(fileItem.getPath());
			manager.openDirectory(f.getParent());
			manager.itemsBackup = new ArrayList();
			// After opening the parent, fileItems is copied into a new itemsBackup and the
			// search-results flag is cleared.
			manager.itemsBackup.addAll(manager.fileItems);
			manager.searchResultsShown = false;
		}
	}

}
