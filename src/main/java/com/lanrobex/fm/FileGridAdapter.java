/*
 * Grid adapter for the main file browser that shows each FileItem's name and an icon picked from
 * its lowercased extension. All icon bitmaps are decoded once in the constructor and shared by
 * every cell. getView colours the title by selection state and, for image files, may use a
 * thumbnail from the static ThumbnailCache when the thumbnail preference is on. The manager's
 * isAllSelected flag, its selectedFiles collection and the isShowThumbnailFlag preference are read
 * each time a cell is bound, so changes to them show on the next redraw.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class FileGridAdapter extends BaseAdapter {

	/**
	 * Supplies the selection state and the preferences read while binding each cell.
	 */
	private OliveFileManager fileManager;
	/**
	 * Backing list of FileItem objects; getView casts each entry, so any other type would fail
	 * there.
	 */
	private List items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Bitmaps decoded from resources once per adapter. Several fields are decoded from the same
	 * drawable, so the grouping of types onto shared images is set only in the constructor.
	 */
	private Bitmap folderIcon,zipIcon,docIcon,docxIcon,mhtIcon,odtIcon,pptIcon,pptxIcon,rarIcon,xlsIcon,xlsxIcon,gifIcon,exeIcon,chmIcon;
	private Bitmap unknownIcon,video3gpIcon,aacIcon,aviIcon,icoIcon,jpegIcon,jpgIcon,pngIcon,musicIcon,mp4Icon,pdfIcon,rmvbIcon,txtIcon,wavIcon,wmaIcon,apkIcon;
	
	public FileGridAdapter(OliveFileManager manager, Context context,
			List items) {
		super();
		this.fileManager = manager;
		// Replaces the static thumbnail map, so every new adapter starts with no cached
		// thumbnails.
		ThumbnailCache.cache = new HashMap<String,Bitmap>();
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.folderIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_folder_ico);
		this.zipIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yasuo);
		this.docIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_doc_ico);
		this.docxIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_docx_ico);
		this.unknownIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.weizhi);
		this.pptIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_ppt_ico);
		this.pptxIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_pptx_ico);
		this.rarIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yasuo);
		this.xlsIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_xls_ico);
		this.xlsxIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_xlsx_ico);
		this.odtIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_odt_ico);
		this.mhtIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_mht_ico);
		this.video3gpIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
		this.aacIcon= BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yingyue);
		this.aviIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
		this.gifIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
		this.icoIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
		this.jpegIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
		this.jpgIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
		this.musicIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yingyue);
		this.mp4Icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
		this.pdfIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.pdf);
		this.pngIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
		this.rmvbIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
		this.txtIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.txt);
		this.wavIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yingyue);
		this.wmaIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yingyue);
		this.apkIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.apk);
		// Executables get the same drawable as unknown types.
		this.exeIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.weizhi);
		this.chmIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.chm);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The row position doubles as the id, so ids hold only while the list order is unchanged.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but it is discarded when a recycled view already
		// carries one in its tag.
		ListItemHolder holder = new ListItemHolder(fileManager);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_gridview_file, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.GridItemImage);
			holder.title = (TextView) convertView
					.findViewById(R.id.GridItemText);
			// The tag keeps the found child views, so recycled cells skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		FileItem fi = (FileItem) items.get(position);
		holder.title.setText(fi.getName());
		// The hidden flag mirrors isAllSelected and the read-only flag mirrors membership in
		// selectedFiles. Both are overwritten on each bind, and either one turns the title blue.
		if (fileManager.isAllSelected)
			fi.setHidden(true);
		else
			fi.setHidden(false);
		// Membership is tested with a new File built from the item path, so it relies on File
		// equality by pathname.
		fi.setReadOnly(fileManager.selectedFiles.contains(new File(fi
				.getPath())));
		if (fi.isHidden() || fi.isReadOnly()) {
			holder.title.setTextColor(Color.BLUE);
		} else
			holder.title.setTextColor(Color.WHITE);
		
		// Read on every bind, so toggling the preference affects cells as they are redrawn.
		SharedPreferences pref = fileManager.getSharedPreferences("isShowThumbnailFlag",Context.MODE_PRIVATE);
		boolean showThumbnail = pref.getBoolean("isShowThumbnailFlag", false);
		
		// Folders are checked first, so a folder named like a file type still gets the folder
		// icon.
		if(fi.isFolder()){
			holder.icon.setImageBitmap(this.folderIcon);
		}else if(fi.getName().toLowerCase().endsWith(".zip")){
			// Names are lowercased before matching, so BOOK.ZIP takes this branch.
			holder.icon.setImageBitmap(this.zipIcon);
		}
		//微软
		else if(fi.getName().toLowerCase().endsWith(".doc")){
			// endsWith is exact, so REPORT.DOCX fails this .doc test and reaches the .docx branch
			// below.
			holder.icon.setImageBitmap(this.docIcon);
		}else if(fi.getName().toLowerCase().endsWith(".docx")){
			holder.icon.setImageBitmap(this.docxIcon);
		}else if(fi.getName().toLowerCase().endsWith(".mht")){
			holder.icon.setImageBitmap(this.mhtIcon);
		}else if(fi.getName().toLowerCase().endsWith(".odt")){
			holder.icon.setImageBitmap(this.odtIcon);
		}else if(fi.getName().toLowerCase().endsWith(".ppt")){
			holder.icon.setImageBitmap(this.pptIcon);
		}else if(fi.getName().toLowerCase().endsWith(".pptx")){
			holder.icon.setImageBitmap(this.pptxIcon);
		}else if(fi.getName().toLowerCase().endsWith(".rar")){
			holder.icon.setImageBitmap(this.rarIcon);
		}else if(fi.getName().toLowerCase().endsWith(".xls")){
			holder.icon.setImageBitmap(this.xlsIcon);
		}else if(fi.getName().toLowerCase().endsWith(".xlsx")){
			holder.icon.setImageBitmap(this.xlsxIcon);
		}
		//微软
		
		//手机及视频
		else if(fi.getName().toLowerCase().endsWith(".3gp")){
			holder.icon.setImageBitmap(this.video3gpIcon);
		}else if(fi.getName().toLowerCase().endsWith(".aac")){
			holder.icon.setImageBitmap(this.aacIcon);
		}else if(fi.getName().toLowerCase().endsWith(".avi")){
			holder.icon.setImageBitmap(this.aviIcon);
		}else if(fi.getName().toLowerCase().endsWith(".mp3")){
			// .mp3 and .m4a both use the music icon.
			holder.icon.setImageBitmap(this.musicIcon);
		}else if(fi.getName().toLowerCase().endsWith(".mp4")){
			holder.icon.setImageBitmap(this.mp4Icon);
		}else if(fi.getName().toLowerCase().endsWith(".m4a")){
			holder.icon.setImageBitmap(this.musicIcon);
		}else if(fi.getName().toLowerCase().endsWith(".pdf")){
			holder.icon.setImageBitmap(this.pdfIcon);
		}else if(fi.getName().toLowerCase().endsWith(".rmvb")){
			holder.icon.setImageBitmap(this.rmvbIcon);
		}else if(fi.getName().toLowerCase().endsWith(".txt")){
			holder.icon.setImageBitmap(this.txtIcon);
		}else if(fi.getName().toLowerCase().endsWith(".wav")){
			holder.icon.setImageBitmap(this.wavIcon);
		}else if(fi.getName().toLowerCase().endsWith(".wma")){
			holder.icon.setImageBitmap(this.wmaIcon);
		}
		//apk
		else if(fi.getName().toLowerCase().endsWith(".apk")){
			holder.icon.setImageBitmap(this.apkIcon);
		}
		//手机及视频
		
		//图像
		else if(fi.getName().toLowerCase().endsWith(".jpg") || fi.getName().toLowerCase().endsWith(".png") || fi.getName().toLowerCase().endsWith(".jpeg") || fi.getName().toLowerCase().endsWith(".gif") || fi.getName().toLowerCase().endsWith(".ico")){
			// All five image extensions land in this branch; the inner checks only pick which
			// fallback icon to show.
			if(showThumbnail){
				Bitmap bm = null;				
				// A cached thumbnail wins over the type icon; when getBitmap returns null, bm
				// stays null and the extension icon is used instead.
				if(ThumbnailCache.getBitmap(fi.getPath()) != null)
				{
					bm = ThumbnailCache.getBitmap(fi.getPath());
				}
				if(bm != null){
					holder.icon.setImageBitmap(bm);		
				}
				else if(fi.getName().toLowerCase().endsWith(".gif")){
					holder.icon.setImageBitmap(this.gifIcon);
				}else if(fi.getName().toLowerCase().endsWith(".ico")){
					holder.icon.setImageBitmap(this.icoIcon);
				}else if(fi.getName().toLowerCase().endsWith(".jpeg")){
					holder.icon.setImageBitmap(this.jpegIcon);
				}else if(fi.getName().toLowerCase().endsWith(".jpg")){
					holder.icon.setImageBitmap(this.jpgIcon);
				}else if(fi.getName().toLowerCase().endsWith(".png")){
					holder.icon.setImageBitmap(this.pngIcon);
				}
			}else{
				// With thumbnails off, every image cell empties the whole static thumbnail map
				// before showing its type icon.
				ThumbnailCache.cache.clear();
				if(fi.getName().toLowerCase().endsWith(".gif")){
					holder.icon.setImageBitmap(this.gifIcon);
				}else if(fi.getName().toLowerCase().endsWith(".ico")){
					holder.icon.setImageBitmap(this.icoIcon);
				}else if(fi.getName().toLowerCase().endsWith(".jpeg")){
					holder.icon.setImageBitmap(this.jpegIcon);
				}else if(fi.getName().toLowerCase().endsWith(".jpg")){
					holder.icon.setImageBitmap(this.jpgIcon);
				}else if(fi.getName().toLowerCase().endsWith(".png")){
					holder.icon.setImageBitmap(this.pngIcon);
				}
			}
		}
		//图像
		
		//chm
		else if(fi.getName().toLowerCase().endsWith(".exe")){
			holder.icon.setImageBitmap(this.exeIcon);
		}else if(fi.getName().toLowerCase().endsWith(".chm")){
			holder.icon.setImageBitmap(this.chmIcon);
		}
		//chm
		
		else{
			// Any name that matches none of the extensions above, such as one ending in .mkv or
			// one with no dot, gets this icon.
			holder.icon.setImageBitmap(this.unknownIcon);//不祥文件类型
		}
		// Returns the same view it bound, which the grid may hand back later as convertView.
		return convertView;
	}

}
