package com.lanrobex.fm;

import android.os.Handler;
import android.os.Message;

import java.util.List;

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
		// The message carries the list that RefreshThread read; it becomes fileItems, and the list and
		// the grid are redrawn.
		fileManager.fileItems.clear();
		fileManager.fileItems.addAll((List<FileItem>) msg.obj);
		fileManager.listAdapter.notifyDataSetChanged();
		fileManager.gridAdapter.notifyDataSetChanged();
	}

	private OliveFileManager fileManager;
}
