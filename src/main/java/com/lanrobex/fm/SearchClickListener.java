/*
 * Marks search results as shown and then opens the search dialog for the manager.
 */
package com.lanrobex.fm;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	private OliveFileManager manager;
	
	SearchClickListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onClick(View v) {
		
		manager.searchResultsShown = true;
		// The manager is passed twice, once as the target and once as the dialog's context.
		OliveFileManager.showSearchDialog(manager, manager);

	}
}
