package com.lanrobex.fm;

import android.view.View;

/**
 * 菜单行为
 *
 */
final class RenameItemClickListener implements View.OnClickListener {
	private OliveFileManager fileManager;

	RenameItemClickListener(OliveFileManager fileManager)
	{
		super();
		this.fileManager = fileManager;
	}

	@Override
	public final void onClick(View v)
	{
		// Every click is passed to getActions, and the clicked view is ignored.
		fileManager.getActions();
	}
}
