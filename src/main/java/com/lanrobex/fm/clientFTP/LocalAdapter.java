/*
 * Binds a list of FileItem entries to rows of the ftp_list layout, one row per entry in list
 * order. The constructor decodes every icon bitmap once. getView then reuses recycled rows through
 * LocalViewHolder, marks an entry as selected when selectFile contains it, colours its title,
 * fills the size line and picks an icon from the folder flag or the lowercased name suffix. Both
 * lists are held by reference, so changes the caller makes to them show up when rows are next
 * drawn.
 */
package com.lanrobex.fm.clientFTP;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * LocalAdapter用来接收一个指定路径的List集合与View绑定
 */
public class LocalAdapter extends BaseAdapter {
    /**
     * Entries drawn as selected. The constructor replaces this initial list with the caller's
     * list, and getView tests membership with contains, so FileItem equality decides a match.
     */
    List selectFile = new ArrayList();
    private LayoutInflater mInflater;
    /**
     * Entries to show; every element must be a FileItem because getView casts each one.
     */
    private List list;
    /**
     * Icons are decoded once in the constructor, and several fields share one drawable: yasuo for
     * zip and rar, and tupian for gif, ico, jpeg, jpg and png.
     */
    private Bitmap my_folder;
    private Bitmap my_file_zip;
    private Bitmap my_file_doc;
    private Bitmap my_file_docx;
    /**
     * Fallback for any name that no suffix test matches; exe decodes the same weizhi drawable, so
     * both look alike.
     */
    private Bitmap my_file_other;
    private Bitmap my_file_ppt;
    private Bitmap my_file_pptx;
    private Bitmap my_file_rar;
    private Bitmap my_file_xls;
    private Bitmap my_file_xlsx;
    private Bitmap my_file_odt;
    private Bitmap my_file_mht;
    private Bitmap my_file_3gp;
    private Bitmap my_file_aac;
    private Bitmap my_file_avi;
    private Bitmap my_file_gif;
    private Bitmap my_file_ico;
    private Bitmap my_file_jepg;
    private Bitmap my_file_jpg;
    private Bitmap my_file_mp3;
    private Bitmap my_file_mp4;
    private Bitmap my_file_pdf;
    private Bitmap my_file_png;
    private Bitmap my_file_rmvb;
    private Bitmap my_file_txt;
    private Bitmap my_file_wav;
    private Bitmap my_file_wma;
    private Bitmap my_file_apk;
    private Bitmap my_file_exe;
    private Bitmap my_file_chm;

    /**
     * Decodes all thirty bitmaps up front from the context's resources, so getView only assigns
     * them; the context is not stored in a field, only the inflater built from it.
     */
    public LocalAdapter(Context context, List list, List selectFile) {
        this.selectFile = selectFile;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        my_folder = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_folder_ico);
        my_file_zip = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.yasuo);
        my_file_doc = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_doc_ico);
        my_file_docx = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_docx_ico);
        my_file_other = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.weizhi);
        my_file_ppt = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_ppt_ico);
        my_file_pptx = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_pptx_ico);
        my_file_rar = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.yasuo);
        my_file_xls = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_xls_ico);
        my_file_xlsx = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_xlsx_ico);
        my_file_odt = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_odt_ico);
        my_file_mht = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.file_item_mht_ico);
        my_file_3gp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.shipin);
        my_file_aac = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.yingyue);
        my_file_avi = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.shipin);
        my_file_gif = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.tupian);
        my_file_ico = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.tupian);
        my_file_jepg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.tupian);
        my_file_jpg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.tupian);
        my_file_mp3 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.yingyue);
        my_file_mp4 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.shipin);
        my_file_pdf = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pdf);
        my_file_png = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.tupian);
        my_file_rmvb = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.shipin);
        my_file_txt = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.txt);
        my_file_wav = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.yingyue);
        my_file_wma = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.yingyue);
        my_file_apk = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.apk);
        my_file_exe = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.weizhi);
        my_file_chm = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.chm);
    }

    /**
     * Row count follows the live size of list, so entries added to the caller's list appear the
     * next time the view asks.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so an id stays tied to an entry only while the list order is
     * unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row for the entry at position and sets every view it touches on each
     * call, so nothing from a recycled row's earlier entry stays visible.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalViewHolder holder;
        // First use of a row: inflate it without a parent and cache its three views in a
        // LocalViewHolder stored as the row's tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ftp_list, null);
            holder = new LocalViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.text_name);
            holder.subtitle = (TextView) convertView.findViewById(R.id.text_size);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the branch above.
            holder = (LocalViewHolder) convertView.getTag();
        }

        FileItem fm_fi = (FileItem) list.get(position);
        // This File is used only for the size text and for the exe and chm tests.
        File file = new File(fm_fi.getPath());
        // The item's read-only flag is overwritten on every draw with whether selectFile contains
        // it, and the colour below reads it back: blue when selected, white otherwise.
        fm_fi.setReadOnly(selectFile.contains(fm_fi));
        if (fm_fi.isReadOnly()) {
            holder.title.setTextColor(Color.BLUE);
        } else {
            holder.title.setTextColor(Color.WHITE);
        }

        // Folders get an empty size line and files get FileItem.formatSize of the File; the empty
        // text is needed so a recycled row drops an older size.
        if (!fm_fi.isFolder()) {
            holder.subtitle.setText(FileItem.formatSize(file));
        } else {
            holder.subtitle.setText("");
        }
        holder.title.setText(fm_fi.getName());
        // The folder flag wins first, then suffixes are tried in order on the lowercased name and
        // the first match is taken; e.g. Photo.JPG becomes photo.jpg and gets tupian, while
        // archive.tar.gz matches nothing and gets weizhi.
        if (fm_fi.isFolder()) {
            holder.icon.setImageBitmap(my_folder);
        } else if (fm_fi.getName().toLowerCase().endsWith(".zip")) {
            holder.icon.setImageBitmap(my_file_zip);
        } else if (fm_fi.getName().toLowerCase().endsWith(".doc")) {
            holder.icon.setImageBitmap(my_file_doc);
        } else if (fm_fi.getName().toLowerCase().endsWith(".docx")) {
            holder.icon.setImageBitmap(my_file_docx);
        } else if (fm_fi.getName().toLowerCase().endsWith(".mht")) {
            holder.icon.setImageBitmap(my_file_mht);
        } else if (fm_fi.getName().toLowerCase().endsWith(".odt")) {
            holder.icon.setImageBitmap(my_file_odt);
        } else if (fm_fi.getName().toLowerCase().endsWith(".ppt")) {
            holder.icon.setImageBitmap(my_file_ppt);
        } else if (fm_fi.getName().toLowerCase().endsWith(".pptx")) {
            holder.icon.setImageBitmap(my_file_pptx);
        } else if (fm_fi.getName().toLowerCase().endsWith(".rar")) {
            holder.icon.setImageBitmap(my_file_rar);
        } else if (fm_fi.getName().toLowerCase().endsWith(".xls")) {
            holder.icon.setImageBitmap(my_file_xls);
        } else if (fm_fi.getName().toLowerCase().endsWith(".xlsx")) {
            holder.icon.setImageBitmap(my_file_xlsx);
        } else if (fm_fi.getName().toLowerCase().endsWith(".3gp")) {
            holder.icon.setImageBitmap(my_file_3gp);
        } else if (fm_fi.getName().toLowerCase().endsWith(".aac")) {
            holder.icon.setImageBitmap(my_file_aac);
        } else if (fm_fi.getName().toLowerCase().endsWith(".avi")) {
            holder.icon.setImageBitmap(my_file_avi);
        } else if (fm_fi.getName().toLowerCase().endsWith(".mp3")) {
            holder.icon.setImageBitmap(my_file_mp3);
        } else if (fm_fi.getName().toLowerCase().endsWith(".mp4")) {
            holder.icon.setImageBitmap(my_file_mp4);
        } else if (fm_fi.getName().toLowerCase().endsWith(".pdf")) {
            holder.icon.setImageBitmap(my_file_pdf);
        } else if (fm_fi.getName().toLowerCase().endsWith(".rmvb")) {
            holder.icon.setImageBitmap(my_file_rmvb);
        } else if (fm_fi.getName().toLowerCase().endsWith(".txt")) {
            holder.icon.setImageBitmap(my_file_txt);
        } else if (fm_fi.getName().toLowerCase().endsWith(".wav")) {
            holder.icon.setImageBitmap(my_file_wav);
        } else if (fm_fi.getName().toLowerCase().endsWith(".wma")) {
            holder.icon.setImageBitmap(my_file_wma);
        } else if (fm_fi.getName().toLowerCase().endsWith(".ico")) {
            holder.icon.setImageBitmap(my_file_ico);
        } else if (fm_fi.getName().toLowerCase().endsWith(".jpeg")) {
            holder.icon.setImageBitmap(my_file_jepg);
        } else if (fm_fi.getName().toLowerCase().endsWith(".jpg")) {
            holder.icon.setImageBitmap(my_file_jpg);
        } else if (fm_fi.getName().toLowerCase().endsWith(".png")) {
            holder.icon.setImageBitmap(my_file_png);
        } else if (fm_fi.getName().toLowerCase().endsWith(".gif")) {
            holder.icon.setImageBitmap(my_file_gif);
        } else if (fm_fi.getName().toLowerCase().endsWith(".apk")) {
            holder.icon.setImageBitmap(my_file_apk);
        } else if (file.getName().toLowerCase().endsWith(".exe")) {
            holder.icon.setImageBitmap(my_file_exe);
        } else if (file.getName().toLowerCase().endsWith(".chm")) {
            holder.icon.setImageBitmap(my_file_chm);
        } else {
            holder.icon.setImageBitmap(my_file_other);
        }
        return convertView;
    }

}
