package com.lanrobex.fm;

import java.util.ArrayList;

/**
 * 单线程刷新
 *
 */
final class RefreshThread extends Thread {
	private RefreshRequest request;

	RefreshThread(RefreshRequest request)
	{
		super();
		this.request = request;
	}

	@Override
	public final void run()
	{
		// This runs off the UI thread. The result is read into a new list, and the handler puts it
		// into fileItems on the UI thread and redraws, so the shown list never changes here.
		ArrayList<FileItem> items = new ArrayList<FileItem>();
		if(request.manager.isSearchMode)
		{
			String query = request.manager.searchInput.getText().toString();
			request.manager.search(request.manager.currentPath, query, items);
		} else
		{
			// 根据不同的排序方式进行排序
			switch(request.manager.sortType)
			{
			case 0:
				request.manager.sortByName(request.manager.currentPath, items);
				break;

			case 1:
				request.manager.sortByType(request.manager.currentPath, items);
				break;

			case 2:
				request.manager.sortByDate(request.manager.currentPath, items);
				break;

			case 3:
				request.manager.sortBySize(request.manager.currentPath, items);
				break;
			}
		}
		// A sortType outside 0 to 3 leaves the new list empty. isSearchMode is always reset, so the
		// next refresh sorts unless it is set again.
		request.manager.isSearchMode = false;
		// Message 0 carries the new list for the handler to put into fileItems.
		request.manager.refreshHandler.obtainMessage(0, items).sendToTarget();
	}
}
