package com.lanrobex.fm;

import android.os.Handler;
import android.os.Message;

/**
 * 列表刷新
 *
 */
final class ListRefreshHandler extends Handler
{
	/**
	 * It is built with no Looper argument, so it handles messages on the thread that constructs
	 * it.
	 */
	ListRefreshHandler(OliveFileManager fileManager) {
		super();
		this.fileManager = fileManager;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Any message, whatever its what value, only redraws the list and the grid from the current data.
		fileManager.listAdapter.notifyDataSetChanged();
		fileManager.gridAdapter.notifyDataSetChanged();
	}

	private OliveFileManager fileManager;
}
