/*
 * Background job that creates a remote folder named by the trimmed text of a dialog field. It
 * records success in the activity's createFolderSucceeded flag, then messages createFolderHandler
 * so the result is handled there.
 */
package com.lanrobex.fm.kuaipan;

import android.widget.EditText;

final class CreateFolderRunnable implements Runnable
{
	private CreateFolderClickListener owner;
	private final EditText text;
	
	CreateFolderRunnable(CreateFolderClickListener owner, EditText text)
	{
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public final void run()
	{
		try 
		{
			String name = this.text.getText().toString().trim();
			// No separator is inserted, e.g. path text "/docs/" and name "new" give "/docs/new".
			this.owner.activity.kuaipanApi.createFolder(this.owner.activity.remotePathText.getText().toString() + name);
			this.owner.activity.createFolderSucceeded = true;
		} 
		catch (Exception e) 
		{
			this.owner.activity.createFolderSucceeded = false;
		}
		// Sent after both branches, so the handler dismisses the dialog whatever the outcome.
		this.owner.activity.createFolderHandler.sendEmptyMessage(0);
	}
}
