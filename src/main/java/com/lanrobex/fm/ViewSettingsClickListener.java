/*
 * Applies the view settings dialog. The radio buttons switch the manager between list mode 0 and
 * grid mode 1 by swapping which view is visible, and the thumbnail checkbox sets showThumbnail.
 * Both values go to the isShowThumbnailFlag preference file, which FileGridAdapter reads when
 * binding each cell. The file list is then refiltered and, when refreshPending is set, reloaded.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

final class ViewSettingsClickListener implements DialogInterface.OnClickListener {
	private final RadioButton listRadio;
	private final RadioButton gridRadio;
	private OliveFileManager fileManager;
	
	ViewSettingsClickListener(OliveFileManager manager, RadioButton listRadio, RadioButton gridRadio) {
		this.fileManager = manager;
		this.listRadio = listRadio;
		this.gridRadio = gridRadio;
	}

	public final void onClick(DialogInterface dialog, int which) {


						// If neither radio button is checked, viewMode and visibility stay as they
						// were.
						if (listRadio.isChecked()) {
							fileManager.viewMode = 0;
							fileManager.gridView.setVisibility(GridView.GONE);
							fileManager.listView.setVisibility(ListView.VISIBLE);
						}else if(gridRadio.isChecked()){
							fileManager.viewMode = 1;
							fileManager.listView.setVisibility(ListView.GONE);
							fileManager.gridView.setVisibility(GridView.VISIBLE);
						}
						
						//是否显示缩率图的项
						if (fileManager.thumbnailCheckBox.isChecked()) {
							fileManager.showThumbnail = true;
						} else {
							fileManager.showThumbnail = false;
						}
						
						SharedPreferences pref = fileManager.getSharedPreferences("isShowThumbnailFlag", Context.MODE_PRIVATE); 
						SharedPreferences.Editor editor = pref.edit(); 
						editor.putBoolean("isShowThumbnailFlag", fileManager.showThumbnail);
						// viewMode is stored under listAndGridTag in the same file as the
						// thumbnail flag.
						editor.putInt("listAndGridTag", fileManager.viewMode);
						editor.commit();
						
						String filter = fileManager.searchInput.getText().toString();
				
						OliveFileManager.filterFiles(fileManager, filter);
						// Files reload only if the filter call left refreshPending set.
						if (!fileManager.refreshPending)
							return;
						fileManager.refreshFileList();
					
	}
}
