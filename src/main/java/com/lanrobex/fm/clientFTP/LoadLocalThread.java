/*
 * Reloads the local file list off the UI thread, then sends code 0 so that ChangeHandler shows the
 * local view.
 */
package com.lanrobex.fm.clientFTP;

final class LoadLocalThread extends Thread{
	private RefreshLocalListener listener;
	LoadLocalThread(RefreshLocalListener listener){
		this.listener = listener;
	}
	@Override
	public final void run() {
		listener.activity.loadLocalView();
		listener.activity.changeHandler.sendEmptyMessage(0);

	}

}
