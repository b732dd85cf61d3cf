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
		fileManager.cutMode = false;
		// This is copy mode, not cut. The clipboard is replaced by the current selection rather
		// than added to.
		fileManager.clipboard.clear();
		fileManager.clipboard.addAll(fileManager.selectedFiles);

		// An empty selection leaves nothing to paste, so the paste menu item is disabled.
		if(fileManager.clipboard.isEmpty())
		{
			fileManager.pasteButton.setBackgroundResource(R.drawable.paste_copy);
			fileManager.pasteMenuItem.setEnabled(false);
		} else
		{
			fileManager.pasteButton.setBackgroundResource(R.drawable.paste);
			fileManager.pasteMenuItem.setEnabled(true);
		}

		// 记录当前路径
		fileManager.lastPath = fileManager.pathEdit.getText().toString();
		fileManager.refreshFileList();
	}

	private OliveFileManager fileManager;
}
