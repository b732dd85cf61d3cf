package com.lanrobex.fm;

import android.view.View;

/**
 * 菜单行为
 *
 */
final class ActionClickListener implements View.OnClickListener {
	private OliveFileManager fileManager;

	ActionClickListener(OliveFileManager fileManager)
	{
		super();
		this.fileManager = fileManager;
	}

	@Override
	public final void onClick(View v)
	{
		// Every click is passed to showRenameDialog, and the clicked view is ignored.
		fileManager.showRenameDialog();
	}
}
