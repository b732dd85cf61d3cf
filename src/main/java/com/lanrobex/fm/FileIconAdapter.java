/*
 * Binds a list of path strings to rows that show an icon, the file name, the full path and a star
 * image. The constructor decodes every icon bitmap once from resources. getView reuses rows
 * through a holder kept in each view's tag and builds a File from the path at the position. It
 * chooses the icon by testing for a directory first and then file-name suffixes in a fixed order,
 * with a default for anything unmatched. The star image is set to the starred drawable on every
 * row.
 */
package com.lanrobex.fm;

import android.content.Context;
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

public final class FileIconAdapter extends BaseAdapter {
    private Bitmap aacIcon;
    private Bitmap aviIcon;
    private Bitmap chmIcon;
    private Context context;
    private Bitmap defaultIcon;
    private Bitmap docIcon;
    private Bitmap docxIcon;
    private Bitmap exeIcon;
    /**
     * A raw List whose elements must be path strings. getView casts each element to String, so any
     * other element type throws there.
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
     * Several fields decode the same drawable, so those types look alike: zip and rar, the four
     * picture suffixes, the three audio suffixes plus aac, the video suffixes, and exe together
     * with the unknown-type default.
     */
    public FileIconAdapter(Context context, List files)
    {
        // The inflater is taken from the context once and reused for every new row.
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.files = files;
        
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
        mp4Icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.shipin);
        pdfIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.pdf);
        pngIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tupian);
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
        // The count is read from the list on each call. The list is not copied, so changes the
        // caller makes to it show only after the adapter is notified.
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
        // The id is just the position, so the same file gets a different id once the list is
        // reordered or shortened.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	// This holder is filled only when a new row is inflated. For a recycled row it is replaced
    	// by the holder already stored in that row's tag.
    	DetailItemHolder viewHolder = new DetailItemHolder(this);
        View view;

        //通过holder加快View刷新速度
        if(convertView == null)
        {
            // A new row inflates the layout and finds its four child views once. They are stored
            // in the holder tagged on the view, so a recycled row needs no further lookups.
            view = inflater.inflate(R.layout.star_image_listview, null);
            viewHolder.icon = (ImageView)view.findViewById(R.id.star_image_list_image_file);
            viewHolder.name = (TextView)view.findViewById(R.id.star_image_list_textname);
            viewHolder.path = (TextView)view.findViewById(R.id.star_image_list_textpath);
            viewHolder.star = (ImageView)view.findViewById(R.id.star_image_list_image_star);
            view.setTag(viewHolder);
        }
        else
        {
        	// A recycled row must come from this adapter. Its tag was set when the row was
        	// inflated above, so it holds a DetailItemHolder whose views are already found.
        	viewHolder = (DetailItemHolder)convertView.getTag();
            view = convertView;
        }
        // The File is used only for its name, its path and the directory test. The path string
        // itself comes straight from the list.
        java.io.File file = new java.io.File((String)files.get(position));

        //判断图标
        if(file.isDirectory())
        {
            // The directory test runs before any suffix test, so a folder named photos.zip still
            // gets the folder icon. isDirectory asks the file system and is false for a path that
            // does not exist, so such a path falls through to the suffix tests.
            viewHolder.icon.setImageBitmap(folderIcon);
          
          // The name is set again below for every row, so this line does not change the result.
          viewHolder.name.setText(file.getName());
            
        }else if(file.getName().endsWith(".zip"))
        {
        	// Suffix tests are case-sensitive, run in order, and the first match wins. For
        	// "a.docx", the ".doc" test fails because the name does not end in ".doc", so the
        	// ".docx" branch matches next. "Report.PDF" matches nothing and gets the default icon.
        	viewHolder.icon.setImageBitmap(zipIcon);
        }else if(file.getName().endsWith(".doc"))
        {
        	viewHolder.icon.setImageBitmap(docIcon);
        }else if(file.getName().endsWith(".docx"))
        {
        	viewHolder.icon.setImageBitmap(docxIcon);
        }else if(file.getName().endsWith(".mht"))
        {
        	viewHolder.icon.setImageBitmap(mhtIcon);
        }else if(file.getName().endsWith(".odt"))
        {
        	viewHolder.icon.setImageBitmap(odtIcon);
        }else if(file.getName().endsWith(".ppt"))
        {
        	viewHolder.icon.setImageBitmap(pptIcon);
        }else if(file.getName().endsWith(".pptx"))
        {
        	viewHolder.icon.setImageBitmap(pptxIcon);
        }else if(file.getName().endsWith(".rar"))
        {
        	viewHolder.icon.setImageBitmap(rarIcon);
        }else if(file.getName().endsWith(".xls"))
        {
        	viewHolder.icon.setImageBitmap(xlsIcon);
        }else if(file.getName().endsWith(".xlsx"))
        {
        	viewHolder.icon.setImageBitmap(xlsxIcon);
        }else if(file.getName().endsWith(".3gp"))
        {
        	viewHolder.icon.setImageBitmap(video3gpIcon);
        }else if(file.getName().endsWith(".aac"))
        {
        	viewHolder.icon.setImageBitmap(aacIcon);
        }else if(file.getName().endsWith(".avi"))
        {
        	viewHolder.icon.setImageBitmap(aviIcon);
        }
        else if(file.getName().endsWith(".mp3"))
        {
        	viewHolder.icon.setImageBitmap(mp3Icon);
        }
        else if(file.getName().endsWith(".mp4"))
        {
        	viewHolder.icon.setImageBitmap(mp4Icon);
        }
        else if(file.getName().endsWith(".pdf"))
        {
        	viewHolder.icon.setImageBitmap(pdfIcon);
        }else if(file.getName().endsWith(".rmvb"))
        {
        	viewHolder.icon.setImageBitmap(rmvbIcon);
        }
        else if(file.getName().endsWith(".txt"))
        {
        	viewHolder.icon.setImageBitmap(txtIcon);
        }
        else if(file.getName().endsWith(".wav"))
        {
        	viewHolder.icon.setImageBitmap(wavIcon);
        }
        else if(file.getName().endsWith(".wma"))
        {
        	viewHolder.icon.setImageBitmap(wmaIcon);
        }
        else if(file.getName().endsWith(".ico"))
        {
        	viewHolder.icon.setImageBitmap(icoIcon);
        }
        else if(file.getName().endsWith(".jpeg"))
        {
        	// ".jpeg" and ".jpg" are distinct suffixes that cannot both match one name. Each has
        	// its own field, though both are decoded from the same drawable.
        	viewHolder.icon.setImageBitmap(jpegIcon);
        }
        else if(file.getName().endsWith(".jpg"))
        {
        	viewHolder.icon.setImageBitmap(jpgIcon);
        }
        else if(file.getName().endsWith(".png"))
        {
        	viewHolder.icon.setImageBitmap(pngIcon);
        }
        else if(file.getName().endsWith(".gif"))
        {
        	viewHolder.icon.setImageBitmap(gifIcon);
        }
        else if(file.getName().endsWith(".apk"))
        {
        	viewHolder.icon.setImageBitmap(apkIcon);
        }
        else if(file.getName().endsWith(".exe"))
        {
        	viewHolder.icon.setImageBitmap(exeIcon);
        }
        else if(file.getName().endsWith(".chm"))
        {
        	viewHolder.icon.setImageBitmap(chmIcon);
        }else 
        {
            // Reached for unknown suffixes, names with no dot, and any upper-case suffix such as
            // "IMG.JPG".
            viewHolder.icon.setImageBitmap(defaultIcon);
        }
    
        // The star image is set the same way for every row, whatever the file. This adapter keeps
        // no per-file starred state.
        viewHolder.star.setBackgroundResource(R.drawable.fix_starred);
        
        // Name and path are written for every row after the icon is chosen, so a recycled row
        // never keeps the text of the file it showed before.
        viewHolder.name.setText(file.getName());
        // Shows the full path as a second line under the bare file name.
        viewHolder.path.setText(file.getPath());

        return view;
    }
}
