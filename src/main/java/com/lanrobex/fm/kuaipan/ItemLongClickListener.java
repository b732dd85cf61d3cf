/*
 * Answers a long press on a remote row with a list dialog titled with the item's name, whose
 * entries come from the kuaipanlongclick array and are handled by an ItemMenuListener bound to
 * that item.
 */
package com.lanrobex.fm.kuaipan;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final KuaipanActivity activity;
	
	ItemLongClickListener(KuaipanActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id)
	{
			FileInfo info = this.activity.remoteFiles.get(position);
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle(info.getName());
			builder.setItems(R.array.kuaipanlongclick, new ItemMenuListener(this, info));
			builder.show();
			// Returning true consumes the long press, so the normal item click is not also
			// delivered.
			return true;
	}
}
