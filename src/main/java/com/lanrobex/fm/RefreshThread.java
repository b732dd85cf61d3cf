package com.lanrobex.fm;

import java.util.ArrayList;

/**
 * 单线程刷新
 *
 */
final class RefreshThread extends Thread {
	private RefreshRequest fileManager;

	RefreshThread(RefreshRequest fileManager)
	{
		super();
		this.fileManager = fileManager;
	}

	@Override
	public final void run()
	{
		// This runs off the UI thread. The result is read into a new list, and the handler puts it
		// into fileItems on the UI thread and redraws, so the shown list never changes here.
		ArrayList<FileItem> items = new ArrayList<FileItem>();
		if(fileManager.manager.isSearchMode)
		{
			String query = fileManager.manager.searchInput.getText().toString();
			fileManager.manager.search(fileManager.manager.currentPath, query, items);
		} else
		{
			// 根据不同的排序方式进行排序
			switch(fileManager.manager.sortType)
			{
			case 0:
				fileManager.manager.sortByName(fileManager.manager.currentPath, items);
				break;

			case 1:
				fileManager.manager.sortByType(fileManager.manager.currentPath, items);
				break;

			case 2:
				fileManager.manager.sortByDate(fileManager.manager.currentPath, items);
				break;

			case 3:
				fileManager.manager.sortBySize(fileManager.manager.currentPath, items);
				break;
			}
		}
		// A sortType outside 0 to 3 leaves the new list empty. isSearchMode is always reset, so the
		// next refresh sorts unless it is set again.
		fileManager.manager.isSearchMode = false;
		// Message 0 carries the new list for the handler to put into fileItems.
		fileManager.manager.refreshHandler.obtainMessage(0, items).sendToTarget();
	}
}
