/*
 * Backs a list view of remote folder entries. Each row gets a type icon, a name, a creation time
 * formatted as yyyy-MM-dd HH:mm and, for files, a readable size. The constructor decodes every
 * icon bitmap once, and getView reuses them for each row it binds. getView recycles rows through
 * an ItemViewHolder kept as the view tag, then picks the icon from the entry type or the
 * lower-cased name suffix. Entries are read by position straight from the list passed in, so that
 * list's order is the row order.
 */
package com.lanrobex.fm.kuaipan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Holds the entries list by reference, so a caller that changes it must call notifyDataSetChanged
 * for the rows to follow. getCount, getItem and getView all read that same list.
 */
public final class FileListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * Created once from the context in the constructor and used only when getView has no recycled
	 * row to reuse.
	 */
	private LayoutInflater inflater;

	/**
	 * Holds one bitmap per recognised suffix. Several fields decode the same drawable separately:
	 * zipIcon and rarIcon both come from R.drawable.yasuo, and exeIcon and unknownIcon both come
	 * from R.drawable.weizhi.
	 */
	private Bitmap aacIcon;
	private Bitmap apkIcon;
	private Bitmap aviIcon;
	private Bitmap chmIcon;
	private Bitmap docIcon;
	private Bitmap docxIcon;
	private Bitmap exeIcon;
	private Bitmap folderIcon;
	private Bitmap gifIcon;
	private Bitmap icoIcon;
	/**
	 * Shown for names ending in .jpeg, and decoded from the same drawable as jpgIcon.
	 */
	private Bitmap jepgIcon;
	private Bitmap jpgIcon;
	private Bitmap mhtIcon;
	private Bitmap mp3Icon;
	private Bitmap mp4Icon;
	private Bitmap odtIcon;
	private Bitmap pdfIcon;
	private Bitmap pngIcon;
	private Bitmap pptIcon;
	private Bitmap pptxIcon;
	private Bitmap rarIcon;
	private Bitmap rmvbIcon;
	private Bitmap txtIcon;
	private Bitmap unknownIcon;
	/**
	 * Used for names ending in .3gp, and decoded from the same drawable as aviIcon, mp4Icon and
	 * rmvbIcon.
	 */
	private Bitmap video3gpIcon;
	private Bitmap wavIcon;
	private Bitmap wmaIcon;
	private Bitmap xlsIcon;
	private Bitmap xlsxIcon;
	private Bitmap zipIcon;

	/**
	 * Decodes all 30 icon bitmaps up front, so getView never decodes while the list scrolls. Every
	 * decode goes through c.getResources(), so c must be able to supply the app's drawables.
	 */
	public FileListAdapter(Context c, List list) {
		items = list;
		context = c;
		inflater = LayoutInflater.from(context);
		folderIcon = BitmapFactory.decodeResource(c.getResources(),
				R.drawable.file_item_folder_ico);
		// The zip and rar entries share the R.drawable.yasuo picture, but each gets its own
		// decoded Bitmap object.
		zipIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.yasuo);
		docIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.file_item_doc_ico);
		docxIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.file_item_docx_ico);
		// The fallback for any name that matches none of the suffix branches in getView.
		unknownIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.weizhi);
		pptIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.file_item_ppt_ico);
		pptxIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.file_item_pptx_ico);
		rarIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.yasuo);
		xlsIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.file_item_xls_ico);
		xlsxIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.file_item_xlsx_ico);
		odtIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.file_item_odt_ico);
		mhtIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.file_item_mht_ico);
		// The video suffixes .3gp, .avi, .mp4 and .rmvb all decode R.drawable.shipin.
		video3gpIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.shipin);
		// The audio suffixes .aac, .mp3, .wav and .wma all decode R.drawable.yingyue.
		aacIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.yingyue);
		aviIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.shipin);
		// The image suffixes .gif, .ico, .jpeg, .jpg and .png all decode R.drawable.tupian.
		gifIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.tupian);
		icoIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.tupian);
		jepgIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.tupian);
		jpgIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.tupian);
		mp3Icon = BitmapFactory.decodeResource(c.getResources(),R.drawable.yingyue);
		mp4Icon = BitmapFactory.decodeResource(c.getResources(),R.drawable.shipin);
		pdfIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.pdf);
		pngIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.tupian);
		rmvbIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.shipin);
		txtIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.txt);
		wavIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.yingyue);
		wmaIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.yingyue);

		apkIcon = BitmapFactory.decodeResource(c.getResources(), R.drawable.apk);
		// .exe files get the same picture as unrecognised files, R.drawable.weizhi.
		exeIcon = BitmapFactory.decodeResource(c.getResources(),R.drawable.weizhi);
		chmIcon = BitmapFactory.decodeResource(c.getResources(), R.drawable.chm);

	}

	/**
	 * The row count is the live list size, so an empty list gives an empty list view.
	 */
	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the raw element, which getView treats as a FileInfo. The position must lie in
	 * 0..size-1 or List.get throws.
	 */
	public final Object getItem(int i) {
		return items.get(i);
	}

	/**
	 * The id is just the position, so ids do not follow an entry when the list is reordered or
	 * changed.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or rebinds the row at position. It gets the holder, formats the creation time, then
	 * runs exactly one branch of the type chain to set the icon, size, date and name views. Every
	 * branch writes all four views, which matters because a recycled row still shows the text of
	 * the entry it last held.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// The child views are inflated and looked up only for a new row. A recycled row brings its
		// ItemViewHolder back as the tag.
		if (convertView == null) {
			// Inflated with a null parent; the list view attaches the returned row itself.
			convertView = inflater.inflate(R.layout.kuaipai_listview, null);
			holder = new ItemViewHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.kuaipai_listview_file_imageview);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.kuaipai_livtview_name_text);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.kuaipan_listview_size_text);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.kuaipan_listview_date_text);
			convertView.setTag(holder);

		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// The cast assumes every element of items is a FileInfo; any other type throws
		// ClassCastException here.
		FileInfo fi = (FileInfo) items.get(position);
		Date date = fi.getCreate_time();
		// A new formatter is built on each call, and it formats in the device's default time zone
		// and locale.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateStr = sf.format(date);
		// The type test runs before any suffix test, so a folder named backup.zip still gets
		// folderIcon and no size. The comparison is case-sensitive.
		if (fi.getType().equals("folder")) {
			holder.iconView.setImageBitmap(folderIcon);
			// Clearing the size is needed because a recycled row may still show a file's size.
			holder.sizeView.setText("");
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".zip")) {
			holder.iconView.setImageBitmap(zipIcon);
			long size = fi.getSize(); // 文件大小为字节
			String sizeStr = "";
			// The bounds are powers of 1024: 1073741824 is 1024^3 for GB, 1048576 is 1024^2 for
			// MB, and 1024 is for KB. The first bound the size reaches picks the unit.
			if (size >= 1073741824) {
				// Dividing by a float literal keeps the fraction; for example, 1610612736 bytes
				// gives 1.5.
				String temp = String.valueOf(size / 1073741824F);
				// The position of the decimal point in the float's text, which sets where the cut
				// below ends.
				int index = temp.indexOf(".");
				// Three padding zeros guarantee at least two digits after the point, so the
				// substring cannot run past the end; for example, 1.5 becomes 1.5000.
				temp = temp + "000";
				// Keeps the integer part plus two decimals, cutting rather than rounding, so
				// 1.5000 becomes 1.50 and the text is 1.50GB.
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// For example, 5767168 bytes gives 5.5, padded to 5.5000 and cut to 5.50MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 1500 bytes gives about 1.4648, which is cut to 1.46KB; 2048 bytes gives 2.0,
				// then 2.0000, then 2.00KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			// Every suffix branch below repeats this same size formatting and differs only in the
			// icon it sets, so a change to the size format must be made in each branch.
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".doc")) {
			// Only names whose last four characters lower-case to .doc land here; report.docx
			// fails this test and is caught by the next branch.
			holder.iconView.setImageBitmap(docIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 3407872 bytes is 3.25 times 1048576, so the text is 3.25, padded to 3.25000 and
				// cut to 3.25MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".docx")) {
			// The order of the .doc and .docx tests does not matter, since no name ends in both;
			// NOTES.DocX lower-cases to notes.docx and lands here.
			holder.iconView.setImageBitmap(docxIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				// With two integer digits, 10737418240 bytes gives 10.0 and the point sits at
				// index 2, so the cut keeps five characters and the text is 10.00GB.
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".mht")) {
			// A name such as page.MHT lands here after lower-casing, and mhtIcon has its own
			// drawable.
			holder.iconView.setImageBitmap(mhtIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// At the lowest KB size, exactly 1024 bytes gives 1.0, padded to 1.0000 and cut to
				// 1.00KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".odt")) {
			// Names ending in .odt in any letter case get odtIcon, which has its own drawable.
			holder.iconView.setImageBitmap(odtIcon);
			long size = fi.getSize();
			String sizeStr = "";
			// Exactly 1073741824 bytes meets the first bound and shows 1.00GB; one byte less drops
			// to the MB branch.
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".ppt")) {
			// .ppt is tested before .pptx, and slides.pptx fails this test because its name ends
			// in x, so it reaches the next branch.
			holder.iconView.setImageBitmap(pptIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 1100 bytes gives about 1.074 in KB, and the cut keeps 1.07, so the text is
				// 1.07KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".pptx")) {
			// slides.PPTX lands here once the .ppt test has failed.
			holder.iconView.setImageBitmap(pptxIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 1572864 bytes gives 1.5 in MB, padded to 1.5000 and shown as 1.50MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".rar")) {
			// rarIcon is its own bitmap but shows the same picture as zipIcon, so archive.RAR and
			// archive.zip rows look alike.
			holder.iconView.setImageBitmap(rarIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 10485760 bytes gives 10.0 in MB, and the point at index 2 makes the cut keep
				// five characters: 10.00MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".xls")) {
			// As with .doc and .docx, budget.xlsx fails this test and continues to the .xlsx
			// branch.
			holder.iconView.setImageBitmap(xlsIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 3072 bytes gives 3.0 in KB and shows 3.00KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".xlsx")) {
			// budget.XLSX lands here after lower-casing.
			holder.iconView.setImageBitmap(xlsxIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 1200000 bytes gives about 1.144 in MB, cut to 1.14MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".3gp")) {
			// A name such as clip.3GP lower-cases to clip.3gp and lands here; its picture matches
			// the .avi, .mp4 and .rmvb branches.
			holder.iconView.setImageBitmap(video3gpIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 104857600 bytes gives 100.0, and the point at index 3 makes the cut keep six
				// characters: 100.00MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".aac")) {
			// song.AAC lands here, and aacIcon shares its picture with the .mp3, .wav and .wma
			// branches.
			holder.iconView.setImageBitmap(aacIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 512000 bytes is below 1048576, so it stays in KB: 500.0 becomes 500.00KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".avi")) {
			// movie.Avi lands here after lower-casing, and its picture matches the other video
			// branches.
			holder.iconView.setImageBitmap(aviIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 7340032 bytes is exactly 7 times 1048576 and shows 7.00MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".mp3")) {
			// track.MP3 lands here; it is told apart from .mp4 only by its last character.
			holder.iconView.setImageBitmap(mp3Icon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 10240 bytes gives 10.0 in KB and shows 10.00KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".mp4")) {
			// Only the bitmap object differs from the .avi branch; the picture is the same.
			holder.iconView.setImageBitmap(mp4Icon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 2097152 bytes gives 2.0 in MB and shows 2.00MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".pdf")) {
			// Any name ending in .pdf in any letter case, such as Manual.PDF, lands here.
			holder.iconView.setImageBitmap(pdfIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 1536 bytes gives 1.5 in KB, padded to 1.5000 and cut to 1.50KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".rmvb")) {
			// .rmvb is the only four-letter video suffix tested; film.RMVB lands here.
			holder.iconView.setImageBitmap(rmvbIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 734003200 bytes is 700 times 1048576 and shows 700.00MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".txt")) {
			// A name such as notes.txt.bak does not end in .txt, so it falls through to the
			// unknown branch instead.
			holder.iconView.setImageBitmap(txtIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				// 1000 bytes is under 1024, so a small text file shows 1000B rather than a
				// fraction of a KB.
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".wav")) {
			// A .wav name lands here, with the same picture as the other audio branches.
			holder.iconView.setImageBitmap(wavIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 44100 bytes gives about 43.066 in KB, and the cut keeps 43.06, so the text is
				// 43.06KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".wma")) {
			// .wma is the last audio suffix tested.
			holder.iconView.setImageBitmap(wmaIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".ico")) {
			// favicon.ICO lands here, and icoIcon shows the same picture as the other image
			// branches.
			holder.iconView.setImageBitmap(icoIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 1150 bytes gives about 1.123 in KB and shows 1.12KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".jpeg")) {
			// photo.jpeg does not end in .jpg, so it needs a branch of its own, which uses
			// jepgIcon.
			holder.iconView.setImageBitmap(jepgIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 20480 bytes gives 20.0 in KB and shows 20.00KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".jpg")) {
			// photo.JPG lands here, and its row looks the same as a .jpeg row because both
			// pictures come from one drawable.
			holder.iconView.setImageBitmap(jpgIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 2621440 bytes gives 2.5 in MB and shows 2.50MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".png")) {
			// .png rows also get the shared image picture.
			holder.iconView.setImageBitmap(pngIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 5000 bytes gives about 4.883 in KB, cut to 4.88KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".gif")) {
			// .gif is the last image suffix tested.
			holder.iconView.setImageBitmap(gifIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				// A one-byte file shows 1B; no decimals are added below 1024.
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".apk")) {
			// app.APK lands here with apkIcon, which is decoded from its own drawable.
			holder.iconView.setImageBitmap(apkIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 15728640 bytes is 15 times 1048576 and shows 15.00MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".exe")) {
			// exeIcon shows the same picture as unknownIcon, so setup.exe looks like an
			// unrecognised file even though it has its own branch.
			holder.iconView.setImageBitmap(exeIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				// 65536 bytes gives 64.0 in KB and shows 64.00KB.
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		} else if (fi.getName().toLowerCase().endsWith(".chm")) {
			// This is the last suffix test; names with no suffix, such as README, or with another
			// final suffix, such as help.chm.tmp, fall to the final branch.
			holder.iconView.setImageBitmap(chmIcon);
			long size = fi.getSize();
			String sizeStr = "";
			if (size >= 1073741824) {
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				// 1310720 bytes gives 1.25 in MB and shows 1.25MB.
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}
			holder.sizeView.setText(sizeStr);
			holder.dateView.setText(dateStr);
			holder.nameView.setText(fi.getName());
		}

		else {
			// Catches files whose lower-cased names match none of the suffixes above; they get
			// unknownIcon but the same size, date and name handling.
			holder.iconView.setImageBitmap(unknownIcon);
			// 文件大小
			long size = fi.getSize(); // 文件大小为字节
			String sizeStr = "";
			if (size >= 1073741824) {
				// 2684354560 bytes is 2.5 times 1073741824 and shows 2.50GB.
				String temp = String.valueOf(size / 1073741824F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "GB";
			} else if (size >= 1048576) {
				String temp = String.valueOf(size / 1048576F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "MB";
			} else if (size >= 1024) {
				String temp = String.valueOf(size / 1024F);
				int index = temp.indexOf(".");
				temp = temp + "000";
				temp = temp.substring(0, index + 3);
				sizeStr = temp + "KB";
			} else if (size < 1024) {
				String temp = String.valueOf(size);
				sizeStr = temp + "B";
			} else if (size == 0) {
				sizeStr = "";
			}

			holder.sizeView.setText(sizeStr);
			// 创建时间
			holder.dateView.setText(dateStr);
			// 文件名称
			holder.nameView.setText(fi.getName());
		}
		// Returns the view it filled, either the newly inflated row or the recycled one, so the
		// holder tag stays with it for reuse.
		return convertView;
	}
}
