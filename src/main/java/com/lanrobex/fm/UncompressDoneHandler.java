/*
 * Runs when extraction finishes: it dismisses extractDialog, reopens the path in pathInput, and
 * shows an exit notice if cancelled is set. It then empties the clipboard and refreshes the file
 * list.
 */
package com.lanrobex.fm;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 解压缩
 *
 */
final class UncompressDoneHandler extends Handler {

	UncompressDoneHandler(OliveFileManager fileManager)
	{
		super();
		this.fileManager = fileManager;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		fileManager.extractDialog.dismiss();
		fileManager.openDirectory(fileManager.pathInput.getText().toString());
		if(fileManager.cancelled)
		{
			Toast.makeText(fileManager, fileManager.getText(R.string.uncompression_exit), Toast.LENGTH_SHORT).show();
		}
		fileManager.clipboardFiles.clear();
		fileManager.refreshFileList();
	}

	private OliveFileManager fileManager;
}
