package com.lanrobex.fm;

import android.view.View;

final class ToggleModeClickListener implements View.OnClickListener {
	private OliveFileManager manager;
	
	ToggleModeClickListener(OliveFileManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onClick(View v) {
		
		manager.editMode = true;
		OliveFileManager.toggleEditMode(manager, manager);

	}
}
