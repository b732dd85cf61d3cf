/*
 * Acts on the entry chosen in the long-press menu for one remote item, keyed by its index: 0
 * records it for copying, 1 deletes it, 2 opens a rename dialog and 3 passes it to showItemDialog.
 * These indexes must stay in step with the order of entries in the kuaipanlongclick array.
 */
package com.lanrobex.fm.kuaipan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;

final class ItemMenuListener implements android.content.DialogInterface.OnClickListener
{
	private ItemLongClickListener owner;
	private final FileInfo item;
	
	ItemMenuListener(ItemLongClickListener owner, FileInfo item)
	{
		super();
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		// Both lists are cleared first, so after this step each holds exactly one entry, the full
		// remote path and the bare name, which PasteRunnable reads at index 0.
		case 0:
			// 复制
			this.owner.activity.copyPaths.clear();
			this.owner.activity.copyNames.clear();
			this.owner.activity.copyPaths.add(this.owner.activity.remotePathText.getText().toString() + this.item.getName());
			this.owner.activity.copyNames.add(this.item.getName());
			break;
		case 1:
			// 删除
			try 
			{
				// The path is the current remote path text plus the item name; a failure only
				// shows a toast.
				this.owner.activity.kuaipanApi.delete(this.owner.activity.remotePathText.getText().toString() + this.item.getName());
			} 
			catch (Exception e) 
			{
				Toast.makeText(this.owner.activity, "删除失败", Toast.LENGTH_SHORT).show();
			}

			// Reloads whether or not the delete threw.
			this.owner.activity.loadRemoteFolder(this.owner.activity.remotePathText.getText().toString());
			break;
		case 2:
			// 重命名
			{
				KuaipanActivity activity = this.owner.activity;
				// The dialog_compression layout supplies the text field, which is prefilled with
				// the current name.
				View view = LayoutInflater.from(activity).inflate(R.layout.dialog_compression, null);
				EditText text = (EditText) view.findViewById(R.id.dialog_compression);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(true);
				text.setText(this.item.getName());
				builder.setTitle(R.string.enter_new_name);
				builder.setView(view);
				// RenameClickListener gets the field and the item, so the edited text is read only
				// when the positive button is pressed; the negative button has no listener and
				// just closes the dialog.
				builder.setPositiveButton(R.string.queding, new RenameClickListener(activity, text, this.item));
				builder.setNegativeButton(R.string.quxiao, null);
				builder.show();
			}
			break;
		case 3:
			this.owner.activity.showItemDialog(this.owner.activity, this.item);
			break;
		// Any other index does nothing.
		default:
			break;
		}
	}

}
