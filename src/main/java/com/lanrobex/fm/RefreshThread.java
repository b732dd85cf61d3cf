package com.lanrobex.fm;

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
		// This runs off the UI thread. The result list is rebuilt in place, and only then is the
		// handler told to redraw.
		if(fileManager.manager.isSearchMode)
		{
			String query = fileManager.manager.searchInput.getText().toString();
			fileManager.manager.fileItems.clear();
			fileManager.manager.search(fileManager.manager.currentPath, query);
		} else
		{
			// 根据不同的排序方式进行排序
			switch(fileManager.manager.sortType)
			{
			case 0:
				fileManager.manager.fileItems.clear();
				fileManager.manager.sortByName(fileManager.manager.currentPath);
				break;

			case 1:
				fileManager.manager.fileItems.clear();
				fileManager.manager.sortByType(fileManager.manager.currentPath);
				break;

			case 2:
				fileManager.manager.fileItems.clear();
				fileManager.manager.sortByDate(fileManager.manager.currentPath);
				break;

			case 3:
				fileManager.manager.fileItems.clear();
				fileManager.manager.sortBySize(fileManager.manager.currentPath);
				break;
			}
		}
		// A sortType outside 0 to 3 leaves fileItems as it was. isSearchMode is always reset, so the
		// next refresh sorts unless it is set again.
		fileManager.manager.isSearchMode = false;
		// Message 0 only asks the handler to notify the adapter, because the list is already
		// filled.
		fileManager.manager.refreshHandler.sendEmptyMessage(0);
	}
}
