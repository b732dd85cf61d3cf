/*
 * Binds a list of FTPFile entries to rows of the same ftp_list layout, one row per entry in list
 * order. The constructor keeps both caller lists and decodes the icon bitmaps once. getView reuses
 * rows through RemoteViewHolder, writes each entry's selection into its permission bits, colours
 * and converts the title, and then picks an icon and a size line. Selection is decided by
 * selcetFTPFile.contains, so it rests on how FTPFile compares for equality, and it is recomputed
 * on every draw rather than kept in the adapter.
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

import com.lanrobex.fm.R;

import org.apache.commons.net.ftp.FTPFile;

import java.util.ArrayList;
import java.util.List;

/**
 * RemoteAdapter用来接收一个List集合与View绑定
 */
public class RemoteAdapter extends BaseAdapter {
    /**
     * Built from the context in the constructor and used for every newly inflated row.
     */
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list, so the empty list created here is not
     * read after construction.
     */
    private List list = new ArrayList();
    /**
     * Package-visible list of entries drawn as selected; getView only reads it, through contains.
     */
    List selcetFTPFile = new ArrayList();
    /**
     * One bitmap per icon, decoded once in the constructor so getView only picks among them while
     * scrolling. Several fields decode the same drawable, e.g. shipin for 3gp, mp4, avi and rmvb.
     */
    private Bitmap my_folder;
    private Bitmap my_file_zip;
    private Bitmap my_file_doc;
    private Bitmap my_file_docx;
    /**
     * Fallback for names that match no tested suffix; exe decodes the same weizhi drawable, so
     * both look alike.
     */
    private Bitmap my_file_other;
    private Bitmap my_file_ppt;
    private Bitmap my_file_pptx;
    /**
     * rar shares the yasuo drawable with zip, so both archive types show one icon.
     */
    private Bitmap my_file_rar;
    private Bitmap my_file_xls;
    private Bitmap my_file_xlsx;
    private Bitmap my_file_odt;
    private Bitmap my_file_mht;
    private Bitmap my_file_3gp;
    /**
     * aac, mp3, wav and wma all decode yingyue, so audio rows share one icon.
     */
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
     * Every element of list must be an FTPFile, since getView casts each one. Both lists are
     * kept by reference, so the caller's later changes appear on the next redraw.
     */
    public RemoteAdapter(Context context, List list, List selcetFTPFile) {
        this.selcetFTPFile = selcetFTPFile;
        this.list = list;
        // Only the inflater is derived from the context; otherwise the context is used for
        // resources during construction and is not stored.
        this.inflater = LayoutInflater.from(context);

        // All thirty decodes run on the constructing thread, so each one is paid for before the
        // list can draw its first row.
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
     * Reads the live size of the caller's list each time, so the count tracks that list without
     * copying it.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the raw element, which is an FTPFile as long as the list keeps the rule stated on
     * the constructor.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position serves as the row id, which stays tied to an entry only while entries keep
     * their order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills a row for the entry at position, reusing convertView when the list passes one back;
     * every view is set on each call so a recycled row shows nothing of its earlier entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemoteViewHolder holder;
        // New rows are inflated without a parent, and their icon, name and size views are cached
        // in a RemoteViewHolder kept as the view's tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.ftp_list, null);

            // The holder receives this adapter, as LocalAdapter does with its own holder.
            holder = new RemoteViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.title = (TextView) convertView.findViewById(R.id.text_name);
            holder.subtitle = (TextView) convertView.findViewById(R.id.text_size);
            convertView.setTag(holder);
        } else {

            // A recycled row was tagged with its holder when it was first inflated in the branch
            // above.
            holder = (RemoteViewHolder) convertView.getTag();
        }

        // The cast throws ClassCastException if the entry at this position is not an FTPFile.
        FTPFile fi = (FTPFile) list.get(position);
        // the selection state is stored in the entry's user read permission and read back below
        fi.setPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION, selcetFTPFile.contains(fi));
        // Blue when that permission is set, white otherwise. Both colours are set so a recycled
        // row never keeps the previous row's colour.
        if (fi.hasPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION)) {
            holder.title.setTextColor(Color.BLUE);
        } else {
            holder.title.setTextColor(Color.WHITE);
        }
        // The title passes through ClientFTPUtil.convertString with "UTF-8", while the suffix
        // tests below read fi.getName() unconverted.
        holder.title.setText(ClientFTPUtil.convertString(fi.getName(), "UTF-8"));
        // When fi.isDirectory() is true the row gets the folder icon and an empty size line.
        // Otherwise the icon follows the suffix of fi.getName(), and the size line comes from
        // ClientFTPUtil.getFormatSize(fi.getSize()).
        if (!fi.isDirectory()) {
            // Suffixes are tried in this order against the lowercased name and the first match
            // wins; e.g. Clip.MP4 lowers to clip.mp4 and gets shipin, while notes.md matches none
            // and falls to my_file_other.
            if (fi.getName().toLowerCase().endsWith(".zip")) {
                holder.icon.setImageBitmap(my_file_zip);
            } else if (fi.getName().toLowerCase().endsWith(".doc")) {
                holder.icon.setImageBitmap(my_file_doc);
            } else if (fi.getName().toLowerCase().endsWith(".docx")) {
                holder.icon.setImageBitmap(my_file_docx);
            } else if (fi.getName().toLowerCase().endsWith(".mht")) {
                holder.icon.setImageBitmap(my_file_mht);
            } else if (fi.getName().toLowerCase().endsWith(".odt")) {
                holder.icon.setImageBitmap(my_file_odt);
            } else if (fi.getName().toLowerCase().endsWith(".ppt")) {
                holder.icon.setImageBitmap(my_file_ppt);
            } else if (fi.getName().toLowerCase().endsWith(".pptx")) {
                holder.icon.setImageBitmap(my_file_pptx);
            } else if (fi.getName().toLowerCase().endsWith(".rar")) {
                holder.icon.setImageBitmap(my_file_rar);
            } else if (fi.getName().toLowerCase().endsWith(".xls")) {
                holder.icon.setImageBitmap(my_file_xls);
            } else if (fi.getName().toLowerCase().endsWith(".xlsx")) {
                holder.icon.setImageBitmap(my_file_xlsx);
            } else if (fi.getName().toLowerCase().endsWith(".3gp")) {
                holder.icon.setImageBitmap(my_file_3gp);
            } else if (fi.getName().toLowerCase().endsWith(".aac")) {
                holder.icon.setImageBitmap(my_file_aac);
            } else if (fi.getName().toLowerCase().endsWith(".avi")) {
                holder.icon.setImageBitmap(my_file_avi);
            } else if (fi.getName().toLowerCase().endsWith(".mp3")) {
                holder.icon.setImageBitmap(my_file_mp3);
            } else if (fi.getName().toLowerCase().endsWith(".mp4")) {
                holder.icon.setImageBitmap(my_file_mp4);
            } else if (fi.getName().toLowerCase().endsWith(".pdf")) {
                holder.icon.setImageBitmap(my_file_pdf);
            } else if (fi.getName().toLowerCase().endsWith(".rmvb")) {
                holder.icon.setImageBitmap(my_file_rmvb);
            } else if (fi.getName().toLowerCase().endsWith(".txt")) {
                holder.icon.setImageBitmap(my_file_txt);
            } else if (fi.getName().toLowerCase().endsWith(".wav")) {
                holder.icon.setImageBitmap(my_file_wav);
            } else if (fi.getName().toLowerCase().endsWith(".wma")) {
                holder.icon.setImageBitmap(my_file_wma);
            } else if (fi.getName().toLowerCase().endsWith(".ico")) {
                holder.icon.setImageBitmap(my_file_ico);
            } else if (fi.getName().toLowerCase().endsWith(".jpeg")) {
                holder.icon.setImageBitmap(my_file_jepg);
            } else if (fi.getName().toLowerCase().endsWith(".jpg")) {
                holder.icon.setImageBitmap(my_file_jpg);
            } else if (fi.getName().toLowerCase().endsWith(".png")) {
                holder.icon.setImageBitmap(my_file_png);
            } else if (fi.getName().toLowerCase().endsWith(".gif")) {
                holder.icon.setImageBitmap(my_file_gif);
            } else if (fi.getName().toLowerCase().endsWith(".apk")) {
                holder.icon.setImageBitmap(my_file_apk);
            } else if (fi.getName().toLowerCase().endsWith(".exe")) {
                holder.icon.setImageBitmap(my_file_exe);
            } else if (fi.getName().toLowerCase().endsWith(".chm")) {
                holder.icon.setImageBitmap(my_file_chm);
            } else {
                holder.icon.setImageBitmap(my_file_other);
            }
            // Only non-directories get a size, and fi.getSize() is passed on unchanged, so a
            // listing that reports no size shows whatever getFormatSize makes of that value.
            holder.subtitle.setText(ClientFTPUtil.getFormatSize(fi.getSize()));
        } else {
            holder.icon.setImageBitmap(my_folder);
            // The empty text clears any size left over from a recycled file row.
            holder.subtitle.setText("");
        }
        return convertView;
    }
}
