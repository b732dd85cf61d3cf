/*
 * Records the tapped background choice on the manager while the dialog is still open, so the value
 * is in place before OK is pressed.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * 背景选择listener
 *
 */
final class BackgroundSelectListener implements DialogInterface.OnClickListener {

	BackgroundSelectListener(BackgroundClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Only choices 0 and 1 set backgroundIndex, and any other index leaves it unchanged. No refresh
		// is started here.
		switch(which)
		{
		case 0:
			owner.fileManager.backgroundIndex = 0;
			break;

		case 1:
			owner.fileManager.backgroundIndex = 1;
			break;
		}
	}

	/**
	 * Used only to reach the manager's fileManager field.
	 */
	private BackgroundClickListener owner;
}
