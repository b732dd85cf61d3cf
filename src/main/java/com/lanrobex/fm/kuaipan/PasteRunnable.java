/*
 * Background job that copies the recorded remote item, copyPaths at index 0, into the current
 * remote folder under its recorded name, then sets pasteSucceeded and messages pasteHandler.
 */
package com.lanrobex.fm.kuaipan;

final class PasteRunnable implements Runnable
{
	private KuaipanActivity activity;
	PasteRunnable(KuaipanActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void run() 
	{
		try 
		{
			// With no prior copy step both lists are empty, get(0) throws, and the catch records a
			// failure.
			this.activity.kuaipanApi.copy(this.activity.copyPaths.get(0), this.activity.remotePathText.getText().toString()+this.activity.copyNames.get(0));
			this.activity.pasteSucceeded = true;
		} 
		catch (Exception e) 
		{
			this.activity.pasteSucceeded = false;
		}
		this.activity.pasteHandler.sendEmptyMessage(0);
	}
}
