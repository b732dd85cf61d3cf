/*
 * Removes one starred path from both star preference files and from activity.starredPaths, then
 * redraws the list.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.DialogInterface;

final class DeleteStarClickListener implements DialogInterface.OnClickListener {
	private StarImageActivity activity;
	private final int position;

	DeleteStarClickListener(StarImageActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.getSharedPreferences("starImageFlag", Context.MODE_PRIVATE).edit()
				.remove((String) activity.starredPaths.get(position)).commit();
		activity.getSharedPreferences("starImagePath", Context.MODE_PRIVATE).edit()
				.remove((String) activity.starredPaths.get(position)).commit();
		// This runs after the preference removals because they read starredPaths at position. Once
		// this entry is gone, that index would point at the next entry.
		activity.starredPaths.remove(activity.adapter.getItem(position));
		activity.adapter.notifyDataSetChanged();
	}
}
