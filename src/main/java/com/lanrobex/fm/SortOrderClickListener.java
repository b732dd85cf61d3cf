package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * 文件排序listener
 *
 */
final class SortOrderClickListener implements DialogInterface.OnClickListener {

	SortOrderClickListener(SortActionSheet actionSheet)
	{
		this.actionSheet = actionSheet;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Only choices 0 and 1 set backgroundIndex, and any other index leaves it unchanged. No refresh
		// is started here.
		switch(which)
		{
		case 0:
			actionSheet.fileManager.backgroundIndex = 0;
			break;

		case 1:
			actionSheet.fileManager.backgroundIndex = 1;
			break;
		}
	}

	private SortActionSheet actionSheet;
}
