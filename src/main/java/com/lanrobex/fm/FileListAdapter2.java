/*
 * Feeds the disk analysis list with FileItem rows: each row gets an icon, name, size text and a
 * file count. The constructor decodes every type icon once, so getView only assigns bitmaps that
 * already exist. Folders show the folder icon, a size taken from FormattedSizeCache and a count of
 * the plain files directly inside them. Files get an icon chosen by case-insensitive extension,
 * the cached size and a blank count. Views are recycled through an AnalysisViewHolder stored as
 * the row's tag.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * List adapter for the disk analysis view.
 */
public final class FileListAdapter2 extends BaseAdapter {

	/**
	 * Inflates the disk_analysis_listview row layout in getView.
	 */
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Raw list; getView casts each element to FileItem, so it must hold only FileItem objects.
	 */
	private List files;

	/**
	 * Several fields decode the same drawable (for example all video types use one image), but
	 * each is its own Bitmap.
	 */
	private Bitmap aacIcon, apkIcon, aviIcon, chmIcon, docIcon, docxIcon, exeIcon,
			folderIcon, gifIcon, icoIcon, jpegIcon, jpgIcon, mhtIcon,
			mp3Icon, mp4Icon, video3gpIcon, odtIcon, pdfIcon, pngIcon,
			pptIcon, pptxIcon, rarIcon, rmvbIcon, txtIcon, unknownIcon,
			wavIcon, wmaIcon, xlsIcon, xlsxIcon, zipIcon;

	/**
	 * All icons are decoded here against the context's resources, so building the adapter costs
	 * about thirty decodes, while getView does none.
	 */
	public FileListAdapter2(final Context context,
			final List files) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.files = files;
		folderIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_folder_ico);
		zipIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.yasuo);
		docIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_doc_ico);
		docxIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_docx_ico);
		unknownIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.weizhi);
		pptIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_ppt_ico);
		pptxIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_pptx_ico);
		rarIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.yasuo);
		xlsIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_xls_ico);
		xlsxIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_xlsx_ico);
		odtIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_odt_ico);
		mhtIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.file_item_mht_ico);
		video3gpIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.shipin);
		aacIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.yingyue);
		aviIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.shipin);
		gifIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tupian);
		icoIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tupian);
		jpegIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tupian);
		jpgIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tupian);
		mp3Icon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.yingyue);
		mp4Icon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.shipin);
		pdfIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.pdf);
		pngIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tupian);
		rmvbIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.shipin);
		txtIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.txt);
		wavIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.yingyue);
		wmaIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.yingyue);
		apkIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.apk);
		exeIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.weizhi);
		chmIcon = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.chm);
	}

	// Counts the plain files (not sub-directories) directly inside a directory.
	private static String countFiles(String path) {
		int numFiles = 0;
		File directory = new File(path);
		// A path that is not a directory, or does not exist, yields "0".
		if (directory.isDirectory()) {
			File[] files = directory.listFiles();
			// listFiles returns null when the directory cannot be read; that case also counts 0.
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (!files[i].isDirectory()) {
						numFiles++;
					}
				}
			}
		}
		// Returned as a String because it is joined straight into the row text.
		return String.valueOf(numFiles);
	}

	/**
	 * The row count follows the list, so changes to it show only after notifyDataSetChanged.
	 */
	public final int getCount() {
		return files.size();
	}

	public final Object getItem(final int position) {
		return files.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable across list changes.
	 */
	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A holder is built on every call; on the recycled path it is replaced by the one already
		// in the view's tag.
		AnalysisViewHolder holder = new AnalysisViewHolder(this);
		View view;
		String size, count;
		// Only a new row looks up its child views; recycled rows reuse the holder saved with
		// setTag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.disk_analysis_listview, null);
			holder.icon = (ImageView) view
					.findViewById(R.id.disk_analysis_list_imageview);
			holder.nameView = (TextView) view
					.findViewById(R.id.disk_analysis_list_name);
			holder.sizeView = (TextView) view
					.findViewById(R.id.disk_analysis_list_size);
			holder.countView = (TextView) view
					.findViewById(R.id.disk_analysis_list_count);
			holder.dirView = (TextView) view
					.findViewById(R.id.disk_analysis_list_dir);
			view.setTag(holder);
		} else {
			view = convertView;
			// The tag must be an AnalysisViewHolder, which holds as long as every row comes from
			// this method.
			holder = ((AnalysisViewHolder) view.getTag());
		}
		final FileItem item = (FileItem) files.get(position);
		holder.nameView.setText(item.getName());
		// The size and count labels are read from resources on each call and prefixed to the
		// values, giving for example "<size label>:<cached size>".
		Resources res = context.getResources();
		size = res.getString(R.string.size);
		count = res.getString(R.string.file_counts);
		// Folders and files differ in three ways: the icon, a trailing pad on the size text and
		// whether a count is shown.
		if (item.isFolder()) {
			holder.icon.setImageBitmap(folderIcon);
			// Three trailing spaces are added after the folder size; the size string comes from
			// FormattedSizeCache keyed by the item's path.
			holder.sizeView
					.setText(size + ":" + FormattedSizeCache.lookup(item.getPath())+"   ");
			// Counts files on disk each time the row is drawn, so a large folder costs a directory
			// listing per bind.
			holder.countView.setText(count + ":" + countFiles(item.getPath()));

		} else {
			// The name is lowercased before each test, so "Report.ZIP" matches ".zip". Since
			// endsWith compares the whole suffix, "a.docx" skips ".doc" and reaches the ".docx"
			// branch.
			if (item.getName().toLowerCase().endsWith(".zip")) {
				holder.icon.setImageBitmap(zipIcon);

			} else if (item.getName().toLowerCase().endsWith(".doc")) {
				holder.icon.setImageBitmap(docIcon);

			} else if (item.getName().toLowerCase().endsWith(".docx")) {
				holder.icon.setImageBitmap(docxIcon);

			} else if (item.getName().toLowerCase().endsWith(".mht")) {
				holder.icon.setImageBitmap(mhtIcon);

			} else if (item.getName().toLowerCase().endsWith(".odt")) {
				holder.icon.setImageBitmap(odtIcon);

			} else if (item.getName().toLowerCase().endsWith(".ppt")) {
				holder.icon.setImageBitmap(pptIcon);

			} else if (item.getName().toLowerCase().endsWith(".pptx")) {
				holder.icon.setImageBitmap(pptxIcon);

			} else if (item.getName().toLowerCase().endsWith(".rar")) {
				holder.icon.setImageBitmap(rarIcon);

			} else if (item.getName().toLowerCase().endsWith(".xls")) {
				holder.icon.setImageBitmap(xlsIcon);

			} else if (item.getName().toLowerCase().endsWith(".xlsx")) {
				holder.icon.setImageBitmap(xlsxIcon);

			} else if (item.getName().toLowerCase().endsWith(".3gp")) {
				holder.icon.setImageBitmap(video3gpIcon);

			} else if (item.getName().toLowerCase().endsWith(".aac")) {
				holder.icon.setImageBitmap(aacIcon);

			} else if (item.getName().toLowerCase().endsWith(".avi")) {
				holder.icon.setImageBitmap(aviIcon);

			} else if (item.getName().toLowerCase().endsWith(".mp3")) {
				holder.icon.setImageBitmap(mp3Icon);

			} else if (item.getName().toLowerCase().endsWith(".mp4")) {
				holder.icon.setImageBitmap(mp4Icon);

			} else if (item.getName().toLowerCase().endsWith(".pdf")) {
				holder.icon.setImageBitmap(pdfIcon);
			} else if (item.getName().toLowerCase().endsWith(".rmvb")) {
				holder.icon.setImageBitmap(rmvbIcon);

			} else if (item.getName().toLowerCase().endsWith(".txt")) {
				holder.icon.setImageBitmap(txtIcon);

			} else if (item.getName().toLowerCase().endsWith(".wav")) {
				holder.icon.setImageBitmap(wavIcon);

			} else if (item.getName().toLowerCase().endsWith(".wma")) {
				holder.icon.setImageBitmap(wmaIcon);

			} else if (item.getName().toLowerCase().endsWith(".ico")) {
				holder.icon.setImageBitmap(icoIcon);

			} else if (item.getName().toLowerCase().endsWith(".jpeg")) {
				holder.icon.setImageBitmap(jpegIcon);

			} else if (item.getName().toLowerCase().endsWith(".jpg")) {
				holder.icon.setImageBitmap(jpgIcon);

			} else if (item.getName().toLowerCase().endsWith(".png")) {
				holder.icon.setImageBitmap(pngIcon);

			} else if (item.getName().toLowerCase().endsWith(".gif")) {
				holder.icon.setImageBitmap(gifIcon);

			} else if (item.getName().toLowerCase().endsWith(".apk")) {
				holder.icon.setImageBitmap(apkIcon);

			} else if (item.getName().toLowerCase().endsWith(".exe")) {
				holder.icon.setImageBitmap(exeIcon);

			} else if (item.getName().toLowerCase().endsWith(".chm")) {
				holder.icon.setImageBitmap(chmIcon);
			} else {
				// Any extension not listed, or a name with no extension, gets the unknown icon.
				holder.icon.setImageBitmap(unknownIcon);
			}
			// Unlike folders, file sizes get no trailing padding.
			holder.sizeView.setText(size + ":"
					+ FormattedSizeCache.lookup(item.getPath()));
			// A single space, not an empty string, fills the count slot for plain files.
			holder.countView.setText(" ");

		}

		// The same view object is returned that was inflated or recycled above.
		return view;
	}
}
