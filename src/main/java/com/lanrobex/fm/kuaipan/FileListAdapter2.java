/*
 * Binds a list of FileItem objects to ListView rows, each showing a name and an icon. Rows whose
 * item is in the separate selected list are drawn in blue and all others in white, and that result
 * is also written back into each item through setReadOnly. Icons are chosen by the folder flag
 * first, then by a case-insensitive match on the end of the name, with a default icon for anything
 * unmatched. Bitmaps are decoded once in the constructor and shared by every row, and row views
 * are recycled through an ItemViewHolder stored as each view's tag.
 */
package com.lanrobex.fm.kuaipan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.fm.FileItem;
import com.lanrobex.fm.R;

import java.util.List;

/**
 * 文件列表适配器
 *
 */
public final class FileListAdapter2 extends BaseAdapter
{
	/**
	 * 应用上下文
	 */
	private Context context;
	/**
	 * 文件列表
	 */
	private List items;
	/**
	 * Items the user has chosen; getView calls contains on it for every row it draws, so it is
	 * consulted at draw time rather than once.
	 */
	private List selected;
	/**
	 * 布局工厂
	 */
	private LayoutInflater inflater;
	/**
	 * 文件夹图标
	 */
	private Bitmap folderIcon;
	/**
	 * ZIP文件图标
	 */
	private Bitmap zipIcon;
	/**
	 * DOC文件图标
	 */
	private Bitmap docIcon;
	/**
	 * DOCX文件图标
	 */
	private Bitmap docxIcon;
	/**
	 * 默认文件图标
	 */
	private Bitmap defaultIcon;
	/**
	 * PPT文件图标
	 */
	private Bitmap pptIcon;
	/**
	 * PPTX文件图标
	 */
	private Bitmap pptxIcon;
	/**
	 * RAR文件图标
	 */
	private Bitmap rarIcon;
	/**
	 * XLS文件图标
	 */
	private Bitmap xlsIcon;
	/**
	 * XLSX文件图标
	 */
	private Bitmap xlsxIcon;
	/**
	 * odt文件图标
	 */
	private Bitmap odtIcon;
	/**
	 * mht文件图标
	 */
	private Bitmap mhtIcon;
	/**
	 * 3gp文件图标
	 */
	private Bitmap threegpIcon;
	/**
	 * aac文件图标
	 */	
	private Bitmap aacIcon;
		
	/**
	 * avi文件图标
	 */	
	private Bitmap aviIcon;
	
	/**
	 * gif文件图标
	 */	
	private Bitmap gifIcon;
	/**
	 * ico文件图标
	 */	
	private Bitmap icoIcon;
	
	/**
	 * jpeg文件图标
	 */	
	private Bitmap jepgIcon;
	
	/**
	 * jpg文件图标
	 */	
	private Bitmap jpgIcon;
	
	/**
	 * mp3文件图标
	 */	
	private Bitmap mp3Icon;
	
	/**
	 * mp4文件图标
	 */	
	private Bitmap mp4Icon;
	
	/**
	 * pdf文件图标
	 */	
	private Bitmap pdfIcon;
	
	/**
	 * png文件图标
	 */	
	private Bitmap pngIcon;
	
	/**
	 * rmvb文件图标
	 */	
	private Bitmap rmvbIcon;
	
	/**
	 * txt文件图标
	 */	
	private Bitmap txtIcon;
	
	/**
	 * wav文件图标
	 */	
	private Bitmap wavIcon;

	/**
	 * wma文件图标
	 */	
	private Bitmap wmaIcon;

	/**
	 * apk文件图标
	 */	
	private Bitmap apkIcon;

	/**
	 * exe文件图标
	 */	
	private Bitmap exeIcon;

	/**
	 * chm文件图标
	 */	
	private Bitmap chmIcon;
	
	/**
	 * 初始化适配器
	 * @param context 应用上下文
	 * @param items 文件列表
	 * @param selected 选中的文件列表
	 */
	public FileListAdapter2(Context context, List items ,List selected)
	{
		// Used here for the LayoutInflater and for the resources that every icon is decoded from.
		this.context = context;
		// Both lists are stored by reference, not copied, so changes the caller makes to them are
		// seen by getCount, getItem and the next getView; the list only redraws after
		// notifyDataSetChanged.
		this.items = items;
		// Every icon is decoded once here, not per row. 3gp, mp4, avi and rmvb share one drawable;
		// mp3, aac, wav and wma share another; gif, ico, jpeg, jpg and png share another; zip and
		// rar share one. exe uses the same drawable as the default icon.
		this.selected=selected;
		
		// 获取布局工厂
		this.inflater=LayoutInflater.from(this.context);
		
		// 初始化文件夹图标
		this.folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_folder_ico);
		// 初始化ZIP文件图标
		this.zipIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yasuo);
		// 初始化DOC文件图标
		this.docIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_doc_ico);
		// 初始化DOCX文件图标
		this.docxIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_docx_ico);
		// 初始化默认文件图标
		this.defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.weizhi);
		// 初始化PPT文件图标
		this.pptIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_ppt_ico);
		// 初始化PPTX文件图标
		this.pptxIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_pptx_ico);
		// 初始化RAR文件图标
		this.rarIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yasuo);
		// 初始化XLS文件图标
		this.xlsIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_xls_ico);
		// 初始化XLSX文件图标
		this.xlsxIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_xlsx_ico);
		// 初始化odt文件图标
		this.odtIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_odt_ico);
		// 初始化mht文件图标
		this.mhtIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_item_mht_ico);
		// 初始化3gp文件图标
		this.threegpIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shipin);
		// 初始化aac文件图标
		this.aacIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yingyue);
		// 初始化avi文件图标
		this.aviIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shipin);
		// 初始化gif文件图标		
		this.gifIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		// 初始化ico文件图标
		this.icoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		// 初始化jpeg文件图标
		this.jepgIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		// 初始化jpg文件图标
		this.jpgIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		// 初始化mp3文件图标
		this.mp3Icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yingyue);
		// 初始化mp4文件图标
		this.mp4Icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shipin);
		// 初始化pdf文件图标
		this.pdfIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf);
		// 初始化png文件图标
		this.pngIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tupian);
		// 初始化rmvb文件图标
		this.rmvbIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shipin);
		// 初始化TXT文件图标
		this.txtIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.txt);
		// 初始化wav文件图标
		this.wavIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yingyue);
		// 初始化wma文件图标
		this.wmaIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.yingyue);
		// 初始化apk文件图标
		this.apkIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.apk);
		// 初始化exe文件图标
		this.exeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.weizhi);
		// 初始化chm文件图标
		this.chmIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.chm);
	}
	
	/**
	 * 获取列表长度
	 */
	@Override
	public final int getCount()
	{
		// An empty items list gives zero rows, so the ListView asks for no views.
		return this.items.size();
	}

	/**
	 * 获取指定索引元素
	 * @param index 元素索引
	 */
	@Override
	public final Object getItem(int index)
	{
		// No bounds check here; an index outside 0..size-1 throws from List.get.
		return this.items.get(index);
	}

	/**
	 * 获取指定索引元素的ID
	 * @param position 元素索引
	 */
	@Override
	public final long getItemId(int position)
	{
		// The position is the ID, so an ID names a row slot, not a particular file, and changes
		// when items is reordered.
		return position;
	}

	/**
	 * 获取指定元素视图
	 * @param position 位置
	 * @param layout 布局视图
	 * @param parentLayout 父布局视图
	 */
	@Override
	public final View getView(int position, View layout, ViewGroup parentLayout)
	{
		// Builds or reuses a row view for position. Folders get the folder icon; otherwise the
		// lower-cased name is tested against each suffix in turn and the first match wins, else
		// defaultIcon. Order between similar suffixes does not matter because each test includes
		// the dot, e.g. "Report.DOCX" becomes "report.docx", fails ".doc" because it ends in
		// "docx", and matches ".docx". A name such as "notes" or "a.tar" ends at defaultIcon.
		ItemViewHolder holder;

		// A null layout means the ListView has no recycled row, so a new one is inflated and its
		// two child views are found once and cached in a holder set as the tag. With a null root,
		// layout_ attributes on the item layout's root are not applied.
		if(layout == null)
		{
			// 初始化项目保持视图
			holder = new ItemViewHolder(this);

			// 初始化项目视图
			layout = this.inflater.inflate(R.layout.kuaipan_locality_listview_item, null);
			// 初始化图标视图
			holder.iconView = (ImageView)layout.findViewById(R.id.kuaipan_locatily_listview_item_imageview);
			// 初始化文件名称视图
			holder.nameView = (TextView)layout.findViewById(R.id.kuaipan_locatily_listview_item_nametext);
			// 设置视图保持
			layout.setTag(holder);
		}
		else
		{
			// A recycled layout was built by the branch above, so its tag is an ItemViewHolder;
			// reusing it avoids findViewById while scrolling. Every view it holds is set again
			// below, since the row may still show another item's name, color and icon.
			holder = (ItemViewHolder)layout.getTag();
		}

		// 获取文件内容项
		FileItem obj = (FileItem)this.items.get(position);
		// Overwrites the item's readOnly flag with its selection state on every draw, and the flag
		// then picks the text color.
		obj.setReadOnly(selected.contains(obj));
		if(obj.isReadOnly()){
			holder.nameView.setTextColor(Color.BLUE);
		}
		else{
			// This branch is needed for recycled rows, which may still be blue from a selected
			// item drawn earlier.
			holder.nameView.setTextColor(Color.WHITE);
		}
		// 设置文件名称
		holder.nameView.setText(obj.getName());

		// 判断是否文件夹
		if(obj.isFolder())
		{
			// 设置文件夹图标
			holder.iconView.setImageBitmap(this.folderIcon);
		}
		else
		{
			
			
			// 获取文件名称
			String name = obj.getName();
			// 判断是否ZIP文件
			if(name.toLowerCase().endsWith(".zip"))
			{
				// 设置ZIP文件图标
				holder.iconView.setImageBitmap(this.zipIcon);
			}
			// 判断是否DOC文件
			else if(name.toLowerCase().endsWith(".doc"))
			{
				// 设置DOC文件图标
				holder.iconView.setImageBitmap(this.docIcon);
			}
			else if(name.toLowerCase().endsWith(".docx"))
			{
				// 设置DOCX文件图标
				holder.iconView.setImageBitmap(this.docxIcon);
			}
			else if(name.toLowerCase().endsWith(".mht"))
			{
				// 设置mht文件图标
				holder.iconView.setImageBitmap(this.mhtIcon);
			}
			else if(name.toLowerCase().endsWith(".odt"))
			{
				// 设置odt文件图标
				holder.iconView.setImageBitmap(this.odtIcon);
			}
			// 判断是否PPT文件
			else if(name.toLowerCase().endsWith(".ppt"))
			{
				// 设置PPT文件图标
				holder.iconView.setImageBitmap(this.pptIcon);
			}
			else if(name.toLowerCase().endsWith(".pptx"))
			{
				// 设置PPTX文件图标
				holder.iconView.setImageBitmap(this.pptxIcon);
			}
			// 判断是否RAR文件
			else if(name.toLowerCase().endsWith(".rar"))
			{
				// 设置RAR文件图标
				holder.iconView.setImageBitmap(this.rarIcon);
			}
			// 判断是否XLS文件
			else if(name.toLowerCase().endsWith(".xls"))
			{
				// 设置XLS文件图标
				holder.iconView.setImageBitmap(this.xlsIcon);
			}
			else if(name.toLowerCase().endsWith(".xlsx"))
			{
				// 设置XLSX文件图标
				holder.iconView.setImageBitmap(this.xlsxIcon);
			}
			
			// 判断是否3gp文件
			else if(name.toLowerCase().endsWith(".3gp"))
			{
				// 设置3gp文件图标
				holder.iconView.setImageBitmap(this.threegpIcon);
			}
			
			// 判断aac文件
			else if(name.toLowerCase().endsWith(".aac"))
			{
				// 设置aac文件图标
				holder.iconView.setImageBitmap(this.aacIcon);
			}
			// 判断avi文件
			else if(name.toLowerCase().endsWith(".avi"))
			{
				// 设置avi文件图标
				holder.iconView.setImageBitmap(this.aviIcon);
			}
			// 判断mp3文件
			else if(name.toLowerCase().endsWith(".mp3"))
			{
				// 设置mp3文件图标
				holder.iconView.setImageBitmap(this.mp3Icon);
			}
			// 判断mp4文件
			else if(name.toLowerCase().endsWith(".mp4"))
			{
				// 设置mp4文件图标
				holder.iconView.setImageBitmap(this.mp4Icon);
			}
			// 判断pdf文件
			else if(name.toLowerCase().endsWith(".pdf"))
			{
				// 设置pdf文件图标
				holder.iconView.setImageBitmap(this.pdfIcon);
			}
			// 判断rmvb文件
			else if(name.toLowerCase().endsWith(".rmvb"))
			{
				// 设置rmvb文件图标
				holder.iconView.setImageBitmap(this.rmvbIcon);
			}
			// 判断TXT文件
			else if(name.toLowerCase().endsWith(".txt"))
			{
				// 设置TXT文件图标
				holder.iconView.setImageBitmap(this.txtIcon);
			}
			// 判断wav文件
			else if(name.toLowerCase().endsWith(".wav"))
			{
				// 设置wav文件图标
				holder.iconView.setImageBitmap(this.wavIcon);
			}
			// 判断wma文件
			else if(name.toLowerCase().endsWith(".wma"))
			{
				// 设置wma文件图标
				holder.iconView.setImageBitmap(this.wmaIcon);
			}
					
			// 判断ico文件
			else if(name.toLowerCase().endsWith(".ico"))
			{
				// 设置ico文件图标
				holder.iconView.setImageBitmap(this.icoIcon);
			}
			
			// 判断jpeg文件
			else if(name.toLowerCase().endsWith(".jpeg"))
			{
				// 设置jpeg文件图标
				holder.iconView.setImageBitmap(this.jepgIcon);
			}
			
			// 判断jpg文件
			else if(name.toLowerCase().endsWith(".jpg"))
			{
				// 设置jpg文件图标
				holder.iconView.setImageBitmap(this.jpgIcon);
			}
			
			// 判断png文件
			else if(name.toLowerCase().endsWith(".png"))
			{
				// 设置png文件图标
				holder.iconView.setImageBitmap(this.pngIcon);
			}
			
			// 判断gif文件
			else if(name.toLowerCase().endsWith(".gif"))
			{
				// 设置gif文件图标
				holder.iconView.setImageBitmap(this.gifIcon);
			}		
			// 判断apk文件
			else if(name.toLowerCase().endsWith(".apk"))
			{
				// 设置apk文件图标
				holder.iconView.setImageBitmap(this.apkIcon);
			}
			// 判断exe文件
			else if(name.toLowerCase().endsWith(".exe"))
			{
				// 设置exe文件图标
				holder.iconView.setImageBitmap(this.exeIcon);
			}
			// 判断chm文件
			else if(name.toLowerCase().endsWith(".chm"))
			{
				// 设置chm文件图标
				holder.iconView.setImageBitmap(this.chmIcon);
			}
			else
			{
				// 设置默认图标
				holder.iconView.setImageBitmap(this.defaultIcon);
			}
		}
		// The same object that was passed in when a row was recycled, otherwise the newly inflated
		// row.
		return layout;
	}
}
