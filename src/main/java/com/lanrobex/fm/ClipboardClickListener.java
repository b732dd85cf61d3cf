/*
 * Puts the current selection on the manager's clipboard as a copy rather than a cut, and sets the
 * paste button to match. It then records the directory the files came from and refreshes the list.
 */
package com.lanrobex.fm;

import android.view.View;

/**
 * 粘贴板
 *
 */
final class ClipboardClickListener implements android.view.View.OnClickListener {

	ClipboardClickListener(OliveFileManager fileManager)
	{
		this.fileManager = fileManager;
	}

	@Override
	public final void onClick(View v)
	{
		// 将所选文件拷贝至粘贴版
		fileManager.isCut = false;
		// Clearing before addAll makes the clipboard hold exactly the current selection, so
		// nothing is left over from an earlier copy or cut.
		fileManager.clipboardFiles.clear();
		fileManager.clipboardFiles.addAll(fileManager.selectedFiles);

		// An empty selection leaves nothing to paste, so the paste button is disabled.
		if(fileManager.clipboardFiles.isEmpty())
		{
			fileManager.pasteIcon.setBackgroundResource(R.drawable.paste_copy);
			fileManager.pasteButton.setEnabled(false);
		} else
		{
			fileManager.pasteIcon.setBackgroundResource(R.drawable.paste);
			fileManager.pasteButton.setEnabled(true);
		}

		// 记录当前路径
		fileManager.sourceDirectory = fileManager.pathInput.getText().toString();
		fileManager.refreshFileList();
	}

	private OliveFileManager fileManager;
}
