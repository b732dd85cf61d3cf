/*
 * Loads a thumbnail for one item on a background thread, scales it to 45 by 45, stores it in
 * ThumbnailCache under the item's path and has the grid adapter redraw. If no thumbnail comes
 * back, nothing is stored and nothing is redrawn.
 */
package com.lanrobex.fm;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.GridView;

import java.io.File;

public final class ThumbnailTask extends AsyncTask {
	private GridView gridView;
	private FileItem item;
	private FileGridAdapter adapter;

	public ThumbnailTask(final GridView gridView, final FileItem item,
			final FileGridAdapter adapter) {
		this.gridView = gridView;
		this.item = item;
		this.adapter = adapter;
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {

		// Runs off the main thread, so the file read does not block the UI.
		Bitmap tnBitmap = FileItem.loadThumbnail(new File(item.getPath()));
		if (tnBitmap != null) {
			// The filter flag is false, so scaling uses nearest-neighbour sampling.
			tnBitmap = Bitmap.createScaledBitmap(tnBitmap,45, 45, false);
			ThumbnailCache.putBitmap(item.getPath(), tnBitmap);
			// Publishing progress moves the redraw onto the main thread through onProgressUpdate.
			publishProgress(Void.class.getEnumConstants());
			return null;			
		}else {

			return null;
		}

	}
	
	@Override
	protected final void onProgressUpdate(final Object... progress) { 
		// Redraws the whole grid so rows can pick up the newly cached bitmap.
		adapter.notifyDataSetChanged();

    } 
}
