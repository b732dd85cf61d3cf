/*
 * Asks for confirmation on a long press before a starred entry is deleted by
 * DeleteStarClickListener.
 */
package com.lanrobex.fm;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class StarImageLongClickListener implements AdapterView.OnItemLongClickListener {
	private StarImageActivity activity;

	StarImageLongClickListener(StarImageActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		DeleteStarClickListener deleteStarClickListener = new DeleteStarClickListener(activity, position);
		// The dialog cannot be dismissed by the back key or an outside tap. The cancel button has
		// no listener and just closes it.
		new AlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.sure_to_delete)
				.setPositiveButton(R.string.delete, deleteStarClickListener)
				.setNegativeButton(R.string.quxiao, null).show();
		// Returning true consumes the long press.
		return true;
	}
}
