/*
 * Binds FileItem objects to file-list rows that show an icon, the name, the modified date, the
 * size, a star toggle and a multi-select checkbox. Rows are recycled through a holder kept in the
 * view tag. On each bind, the adapter reads the manager's isMultiSelectMode, isAllSelected and
 * selectedFiles and the "starImageFlag" preferences. It writes the item's starred, hidden and
 * read-only flags and then draws the row from those flags, with hidden standing for select-all and
 * read-only for selected. Click listeners for the checkbox, the star and its container are rebuilt
 * on every bind.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {

	private Bitmap aacIcon;
    private Bitmap aviIcon;
    private Bitmap chmIcon;
    /**
     * Used on every bind to open the "starImageFlag" preferences and decode icons.
     */
    public Context context;
    private Bitmap defaultIcon;
    private Bitmap docIcon;
    private Bitmap docxIcon;
    private Bitmap exeIcon;
    /**
     * A raw List of FileItem elements, held by reference and not copied. getView casts each
     * element, so any other type throws there.
     */
    private List files;
    private Bitmap folderIcon;
    private Bitmap gifIcon;
    private Bitmap icoIcon;
    private LayoutInflater inflater;
    private Bitmap jpegIcon;
    private Bitmap jpgIcon;
    private Bitmap mhtIcon;
    private Bitmap mp3Icon;
    private Bitmap mp4Icon;
    private Bitmap apkIcon;
    /**
     * Its selection state decides on every bind whether the checkbox is visible and whether it is
     * drawn checked.
     */
    final OliveFileManager manager;
    
    private Bitmap odtIcon;
    private Bitmap pdfIcon;
    private Bitmap pngIcon;
    private Bitmap pptIcon;
    private Bitmap pptxIcon;

    private Bitmap rarIcon;
    private Bitmap rmvbIcon;
    private Bitmap txtIcon;
    private Bitmap video3gpIcon;
    private Bitmap wavIcon;
    private Bitmap wmaIcon;
    private Bitmap xlsIcon;
    
    private Bitmap xlsxIcon;
    private Bitmap zipIcon;

    /**
     * Icons are decoded once here, so binding a row only assigns bitmaps. The manager is read on
     * each bind for isMultiSelectMode, isAllSelected and selectedFiles.
     */
    public FileListAdapter(OliveFileManager manager, Context context, List files)
    {
        super();
        this.manager = manager;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.files = files;
        // Like types share one drawable: zip and rar, the picture suffixes, the audio suffixes,
        // and the video suffixes. exe uses the same drawable as the unknown-type default.
        folderIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_folder_ico);
        zipIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yasuo);
        docIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_doc_ico);
        docxIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_docx_ico);
        defaultIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.weizhi);
        
        pptIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_ppt_ico);

        pptxIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_pptx_ico);
        rarIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yasuo);
     
        xlsIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_xls_ico);
        xlsxIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_xlsx_ico);
        
        odtIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_odt_ico);
        mhtIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.file_item_mht_ico);
        
        video3gpIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
        aacIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yingyue);
        aviIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
        
      
      
        
        gifIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
        icoIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
        jpegIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
        jpgIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
        
        mp3Icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yingyue);
        
        pngIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
        mp4Icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
        
        pdfIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.pdf);
        rmvbIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
        txtIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.txt);
        wavIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yingyue);
        wmaIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.yingyue);
        apkIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.apk);
        exeIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.weizhi);
        chmIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.chm);
    }

    @Override
    public final int getCount()
    {
        return files.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return files.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The id equals the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	// Filled only for a newly inflated row. A recycled row uses the FileViewHolder stored in
    	// its tag instead.
    	FileViewHolder viewHolder = new FileViewHolder(manager);
        View view;


        if(convertView == null) {
            // New row: the layout is inflated and its seven child views are looked up once, then
            // kept in the holder attached as the view's tag.
            view = inflater.inflate(R.layout.main_listview_file, null);
            viewHolder.icon = (ImageView)view.findViewById(R.id.ListItemImage);
            viewHolder.nameView = (TextView)view.findViewById(R.id.ListItemText1);
            viewHolder.dateView = (TextView)view.findViewById(R.id.DateListItemText);
            viewHolder.sizeView = (TextView)view.findViewById(R.id.SizeListItemText);
            viewHolder.starView = (ImageView)view.findViewById(R.id.star_image);
            viewHolder.container = (LinearLayout)view.findViewById(R.id.starLinearLayout);
            viewHolder.checkView = (ImageView)view.findViewById(R.id.listcheckImage);
            view.setTag(viewHolder);
        } else {
            // The tag was set when this adapter inflated the row, so it holds a FileViewHolder
            // with its views already found.
            viewHolder = (FileViewHolder)convertView.getTag();
            view = convertView;
        }
        // Elements must be FileItem. The item's flags are changed below, so binding a row changes
        // the shared list entry as well.
        FileItem file = (FileItem)files.get(position);
        
        // Visibility is set on every bind because a recycled row may last have been drawn in the
        // other mode.
        if(manager.isMultiSelectMode)
        {
        	viewHolder.checkView.setVisibility(View.VISIBLE);
        }else
        {
        	viewHolder.checkView.setVisibility(View.GONE);
        }
        
        // New listeners are made on every bind. A recycled row's views would otherwise still act
        // on the FileItem of the position they were last bound to.
        viewHolder.checkView.setOnClickListener(new CheckClickListener(this, file));
        viewHolder.container.setOnClickListener(new NoOpClickListener2(this));
        viewHolder.starView.setOnClickListener(new StarClickListener(this, file));
        
        //判断当前file的star属性
        SharedPreferences preference = context.getSharedPreferences("starImageFlag", Context.MODE_PRIVATE);
        // Starred state is kept in the "starImageFlag" preferences, keyed by the full path and
        // defaulting to false. It is read again on each bind, so a change there shows at the next
        // redraw.
        file.setStarred(preference.getBoolean(file.getPath(), false));

        // While isAllSelected is set, every row is flagged hidden and so is drawn checked below.
        if(manager.isAllSelected)
        {
        	// While isAllSelected is true, every bound item has its hidden flag set, and the check
        	// further down draws it checked.
        	file.setHidden(true);
        } else
        {
        	file.setHidden(false);
        }
        // File.equals compares paths, so the item counts as selected only when selectedFiles holds
        // a File with the same path spelling.
        file.setReadOnly(manager.selectedFiles.contains(new File(file.getPath())));
        // Example: with isAllSelected false and this path in selectedFiles, hidden is false and
        // read-only is true, so the row is drawn checked. With both conditions false, the row
        // shows the unchecked image.
        if(file.isHidden() || file.isReadOnly())
        {
        	viewHolder.checkView.setBackgroundResource(R.drawable.ischecked);
        } else
        {
        	viewHolder.checkView.setBackgroundResource(R.drawable.unchecked);
        }
       
        viewHolder.nameView.setText(file.getName());
        // The starred flag read from preferences picks the filled or the outline star for this
        // row.
        if(file.isStarred())
        {
        	viewHolder.starView.setBackgroundResource(R.drawable.fix_starred);
        } else
        {
        	viewHolder.starView.setBackgroundResource(R.drawable.public_panel_icon_star);
        }
        
        // The date is read from disk on every bind. lastModified returns 0 for a missing file,
        // which formats as the epoch moment in the device time zone.
        File diskFile = new File(file.getPath());
        long modifiedTimestamp = diskFile.lastModified();
        Date date = new Date(modifiedTimestamp);
        // The pattern uses a 24-hour clock to the minute, with the default locale and time zone.
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String modifiedDate = df.format(date);
        
        
        // Folder status comes from the FileItem's own flag, not from the disk, so it reflects how
        // the item was built.
        if(file.isFolder())
        {
            viewHolder.icon.setImageBitmap(folderIcon);
          
            viewHolder.dateView.setText(modifiedDate);
            // The size is blanked explicitly because a recycled row may still show a file's size.
            viewHolder.sizeView.setText("");
            
        }else 
        {
        	 // The name is lower-cased before each test, so "Photo.JPG" matches ".jpg". Tests run
        	 // in order and the first match wins, and "x.docx" does not end in ".doc", so it
        	 // reaches the ".docx" branch.
        	 if(file.getName().toLowerCase().endsWith(".zip"))
             {
             	viewHolder.icon.setImageBitmap(zipIcon);
             }else if(file.getName().toLowerCase().endsWith(".doc"))
             {
             	viewHolder.icon.setImageBitmap(docIcon);
             }else if(file.getName().toLowerCase().endsWith(".docx"))
             {
             	viewHolder.icon.setImageBitmap(docxIcon);
             }else if(file.getName().toLowerCase().endsWith(".mht"))
             {
             	viewHolder.icon.setImageBitmap(mhtIcon);
             }else if(file.getName().toLowerCase().endsWith(".odt"))
             {
             	viewHolder.icon.setImageBitmap(odtIcon);
             }else if(file.getName().toLowerCase().endsWith(".ppt"))
             {
             	viewHolder.icon.setImageBitmap(pptIcon);
             }else if(file.getName().toLowerCase().endsWith(".pptx"))
             {
             	viewHolder.icon.setImageBitmap(pptxIcon);
             }else if(file.getName().toLowerCase().endsWith(".rar"))
             {
             	viewHolder.icon.setImageBitmap(rarIcon);
             }else if(file.getName().toLowerCase().endsWith(".xls"))
             {
             	viewHolder.icon.setImageBitmap(xlsIcon);
             }else if(file.getName().toLowerCase().endsWith(".xlsx"))
             {
             	viewHolder.icon.setImageBitmap(xlsxIcon);
             }else if(file.getName().toLowerCase().endsWith(".3gp"))
             {
             	viewHolder.icon.setImageBitmap(video3gpIcon);
             }else if(file.getName().toLowerCase().endsWith(".aac"))
             {
             	viewHolder.icon.setImageBitmap(aacIcon);
             }else if(file.getName().toLowerCase().endsWith(".avi"))
             {
             	viewHolder.icon.setImageBitmap(aviIcon);
             }
             
             else if(file.getName().toLowerCase().endsWith(".mp3"))
             {
             	viewHolder.icon.setImageBitmap(mp3Icon);
             }
             else if(file.getName().toLowerCase().endsWith(".m4a"))
             {
             	// m4a reuses the mp3 bitmap. Unlike FileIconAdapter, this adapter recognises the
             	// m4a suffix.
             	viewHolder.icon.setImageBitmap(mp3Icon);
             }
             else if(file.getName().toLowerCase().endsWith(".mp4"))
             {
             	viewHolder.icon.setImageBitmap(mp4Icon);
             }
             else if(file.getName().toLowerCase().endsWith(".pdf"))
             {
             	viewHolder.icon.setImageBitmap(pdfIcon);
             }else if(file.getName().toLowerCase().endsWith(".rmvb"))
             {
             	viewHolder.icon.setImageBitmap(rmvbIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".txt"))
             {
             	viewHolder.icon.setImageBitmap(txtIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".wav"))
             {
             	viewHolder.icon.setImageBitmap(wavIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".wma"))
             {
             	viewHolder.icon.setImageBitmap(wmaIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".ico"))
             {
             	viewHolder.icon.setImageBitmap(icoIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".jpeg"))
             {
             	viewHolder.icon.setImageBitmap(jpegIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".jpg"))
             {
             	viewHolder.icon.setImageBitmap(jpgIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".png"))
             {
             	viewHolder.icon.setImageBitmap(pngIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".gif"))
             {
             	viewHolder.icon.setImageBitmap(gifIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".apk"))
             {
             	viewHolder.icon.setImageBitmap(apkIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".exe"))
             {
             	viewHolder.icon.setImageBitmap(exeIcon);
             }
             else if(file.getName().toLowerCase().endsWith(".chm"))
             {
             	viewHolder.icon.setImageBitmap(chmIcon);
             }
             else 
             {
                 // Reached only for names with an unrecognised suffix or none, because case has
                 // already been folded.
                 viewHolder.icon.setImageBitmap(defaultIcon);
             }
        	 
        	 // Date and size are both set for files on every bind, which overwrites whatever a
        	 // recycled row showed before.
        	 viewHolder.dateView.setText(modifiedDate);
             // The size text comes from FileItem.formatSize applied to the file on disk, not to
             // the item.
             viewHolder.sizeView.setText(FileItem.formatSize(diskFile));
        	
        }
        return view;
    }
}
