/*
 * Opens the file manager activity for a tapped starred entry, passing that entry's path as the
 * starImage extra.
 */
package com.lanrobex.fm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class StarImageItemClickListener implements AdapterView.OnItemClickListener {
	private StarImageActivity activity;

	StarImageItemClickListener(StarImageActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes starredPaths directly, so the list and the rows have to stay in the
		// same order.
		intent.putExtra("starImage", (String) activity.starredPaths.get(position));

		intent.setClass(activity.getApplicationContext(), OliveFileManager.class);
		activity.startActivity(intent);
	}
}
