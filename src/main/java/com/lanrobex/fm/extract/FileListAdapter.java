/*
 * Builds the rows for one folder of an archive listing. The constructor decodes one bitmap per
 * known file type, and getView reuses recycled rows through the ViewHolder kept in each row's tag.
 * Directories get the folder icon. Other entries get the icon for the first suffix in the chain
 * that their lowercased path ends with, or the unknown icon when none matches. The row text is the
 * entry's name.
 */
package com.lanrobex.fm.extract;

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

import java.util.List;

final class FileListAdapter extends BaseAdapter {
	/**
	 * This is the list the activity keeps as currentEntries, stored without copying, so row
	 * positions equal the positions the click listeners read.
	 */
	private List entries;
	private Context context;
	private ExtractActivity activity;
	private LayoutInflater inflater;
	/**
	 * One bitmap per type; some fields hold separate decodes of the same drawable, e.g. zip and
	 * rar.
	 */
	private Bitmap folderIcon, zipIcon, docIcon, docxIcon, pptIcon, pptxIcon;
	private Bitmap rarIcon, xlsIcon, xlsxIcon, odtIcon, mhtIcon, threegpIcon;
	private Bitmap aacIcon, aviIcon, gifIcon, icoIcon, jepgIcon, jpgIcon;
	private Bitmap mp3Icon, mp4Icon, pdfIcon, pngIcon, rmvbIcon, txtIcon;
	private Bitmap wavIcon, wmaIcon, apkIcon, exeIcon, chmIcon;
	private Bitmap unknownIcon;

	public FileListAdapter(ExtractActivity activity, Context context, List entries) {
		super();
		this.activity = activity;
		this.context = context;
		this.entries = entries;
		inflater = LayoutInflater.from(this.context);

		// All decoding happens here, so every new adapter decodes the full set again, and the
		// activity makes one per folder change.
		folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_folder_ico);
		zipIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yasuo);
		docIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_doc_ico);
		docxIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_docx_ico);
		unknownIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.weizhi);
		
		pptIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_ppt_ico);
		pptxIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_pptx_ico);

		rarIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yasuo);
		xlsIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_xls_ico);
		xlsxIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_xlsx_ico);

		odtIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_odt_ico);
		mhtIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_mht_ico);
		
		// 3gp, avi, mp4 and rmvb share one drawable, as do aac, mp3, wav and wma, and as do gif,
		// ico, jpeg, jpg and png.
		threegpIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shipin);
		aacIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yingyue);
		aviIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shipin);
		
		gifIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		icoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		jepgIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		jpgIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		
		mp3Icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yingyue);
		mp4Icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shipin);
		
		pdfIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf);
		pngIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		rmvbIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shipin);
		txtIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.txt);
		
		wavIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yingyue);
		wmaIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yingyue);
		
		apkIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.apk);
		// exe uses the same drawable as unknownIcon, so it looks like an unlisted type.
		exeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.weizhi);
		chmIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.chm);
	}

	public final int getCount() {
		return entries.size();
	}

	public final Object getItem(int position) {
		return entries.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable across folders.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row keeps its old holder, so every path below sets both icon and text; otherwise
	 * a previous entry's icon could show.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with no parent means the row layout's own root layout parameters are not
			// applied.
			convertView = inflater.inflate(R.layout.extract_listview, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.extract_listview_file_imageview);
			holder.nameLabel = (TextView) convertView.findViewById(R.id.extract_livtview_name_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileEntry entry = (FileEntry) entries.get(position);

		// Directories are tested first, so a folder named x.zip still gets the folder icon.
		if (entry.isDirectory()) {
			holder.icon.setImageBitmap(folderIcon);
		} else {
			// 获取文件扩展名和文件类型

			if ((entry.getPath().toLowerCase()).endsWith(".zip")) {
				holder.icon.setImageBitmap(zipIcon);
			} else if ((entry.getPath().toLowerCase()).endsWith(".doc")) {
				holder.icon.setImageBitmap(docIcon);
			} else if ((entry.getPath().toLowerCase()).endsWith(".docx")) {
				holder.icon.setImageBitmap(docxIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".mht")) {
				holder.icon.setImageBitmap(mhtIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".odt")) {
				holder.icon.setImageBitmap(odtIcon);
			} 
			
			else if ((entry.getPath().toLowerCase()).endsWith(".ppt")) {
				holder.icon.setImageBitmap(pptIcon);
			} else if ((entry.getPath().toLowerCase()).endsWith(".pptx")) {
				holder.icon.setImageBitmap(pptxIcon);
			} 
			
			else if ((entry.getPath().toLowerCase()).endsWith(".rar")) {
				holder.icon.setImageBitmap(rarIcon);
			} 
			
			else if ((entry.getPath().toLowerCase()).endsWith(".xls")) {
				holder.icon.setImageBitmap(xlsIcon);
			} else if ((entry.getPath().toLowerCase()).endsWith(".xlsx")) {
				holder.icon.setImageBitmap(xlsxIcon);
			}
			
			else if ((entry.getPath().toLowerCase()).endsWith(".3gp")) {
				holder.icon.setImageBitmap(threegpIcon);
			}
			else if ((entry.getPath().toLowerCase()).endsWith(".aac")) {
				holder.icon.setImageBitmap(aacIcon);
			}
			else if ((entry.getPath().toLowerCase()).endsWith(".avi")) {
				holder.icon.setImageBitmap(aviIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".mp3")) {
				holder.icon.setImageBitmap(mp3Icon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".mp4")) {
				holder.icon.setImageBitmap(mp4Icon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".pdf")) {
				holder.icon.setImageBitmap(pdfIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".rmvb")) {
				holder.icon.setImageBitmap(rmvbIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".txt")) {
				holder.icon.setImageBitmap(txtIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".wav")) {
				holder.icon.setImageBitmap(wavIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".wma")) {
				holder.icon.setImageBitmap(wmaIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".ico")) {
				holder.icon.setImageBitmap(icoIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".jpeg")) {
				holder.icon.setImageBitmap(jepgIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".jpg")) {
				holder.icon.setImageBitmap(jpgIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".png")) {
				holder.icon.setImageBitmap(pngIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".gif")) {
				holder.icon.setImageBitmap(gifIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".apk")) {
				holder.icon.setImageBitmap(apkIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".exe")) {
				holder.icon.setImageBitmap(exeIcon);
			} 
			else if ((entry.getPath().toLowerCase()).endsWith(".chm")) {
				holder.icon.setImageBitmap(chmIcon);
			} 
			else {
				holder.icon.setImageBitmap(unknownIcon);
			}
		}
		holder.nameLabel.setText(entry.getName());
		return convertView;
	}

}
