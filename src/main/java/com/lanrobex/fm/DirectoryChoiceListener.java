/*
 * Handles a pick from the dialog that lists otherPlaces by opening the chosen directory. Unless
 * that directory is already shown, it first records the current path and the list and grid scroll
 * positions in the history lists.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * 文件夹选择listener
 *
 */
final class DirectoryChoiceListener implements DialogInterface.OnClickListener {

	DirectoryChoiceListener(DirectoryPickerListener dirSelect)
	{

		this.dirSelect = dirSelect;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// which indexes otherPlaces directly. Picking the path already in pathInput skips the
		// history step, so a jump that goes nowhere adds no duplicate entries.
		if(!dirSelect.manager.otherPlaces[which].equals(dirSelect.manager.pathInput.getText().toString()))
		{
			String dirChoice = dirSelect.manager.pathInput.getText().toString();
			dirSelect.manager.pathHistory.add(dirChoice);
			dirSelect.manager.listPositions.add(Integer.valueOf(dirSelect.manager.listView.getFirstVisiblePosition()));
			dirSelect.manager.gridPositions.add(Integer.valueOf(dirSelect.manager.gridView.getFirstVisiblePosition()));
		}

		dirSelect.manager.openDirectory(dirSelect.manager.otherPlaces[which]);
	}

	private DirectoryPickerListener dirSelect;
}
