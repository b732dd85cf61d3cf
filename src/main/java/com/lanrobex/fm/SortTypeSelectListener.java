/*
 * Records which sort type was picked, without refreshing or saving. The choice reaches the
 * preferences only when the ascending or descending listener runs.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

final class SortTypeSelectListener implements DialogInterface.OnClickListener {
	private OliveFileManager manager;
	
	SortTypeSelectListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int sortTag) {
		// Only indexes 0 to 3 change sortType; any other index leaves it unchanged.
		switch (sortTag) {
		case 0:
			manager.sortType = 0;
			
			break;
		case 1:
			manager.sortType = 1;
			
			break;
		case 2:
			manager.sortType = 2;
			
			break;
		case 3:
			manager.sortType = 3;
			
			break;
		}
	}
}
