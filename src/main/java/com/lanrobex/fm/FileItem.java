/*
 * Holds the attributes of one file-list entry and offers static helpers that format a file's
 * length, sum the size of a directory tree and decode a reduced thumbnail bitmap. An entry is a
 * plain set of fields filled through setters. The comparators read its name, full path, folder
 * flag, size and last-modified time to order lists, and the click listeners key selection and
 * stars on its path.
 */
package com.lanrobex.fm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileItem {
    private String name;
    private String path;      
    /**
     * FullPathComparator orders plain files by this value.
     */
    private String fullPath;
    private boolean checked;
    private boolean selected;
    private boolean folder;
    private boolean hidden;
    private boolean readOnly;
    private boolean starred;
    private long size;
    private long lastModified;

    /**
     * Picks the largest 1024-based unit among GB, MB and KB that the length reaches, and keeps two
     * digits after the point by appending "000" before cutting. For example, 1536 bytes gives
     * 1.5F, then "1.5000", then "1.50KB". Lengths under 1024, including 0, print as plain bytes
     * such as "0B".
     */
    public static String formatSize(File file) {
         long length = file.length();
         String text = "";
         if (length >= 1073741824L){
             text = String.valueOf(length/1073741824F);
             text = text + "000";
             text = text.substring(0,text.indexOf(".") + 3) + "GB";
         }
         else if(length >= 1048576) {
             text = String.valueOf(length/1048576F);
             text = text + "000";
             text = text.substring(0,text.indexOf(".") + 3) + "MB";
         }
         else if (length >= 1024L){
             text = String.valueOf(length/1024F);
             text = text + "000";
             text = text.substring(0,text.indexOf(".") + 3) + "KB";
         }
         else if (length < 1024L )
             text = String.valueOf(length) + "B";
         else if (length == 0L )
             text ="" ;
         return text;
     }

    /**
     * Sums file lengths recursively through subdirectories. A null argument or a path that is not
     * a directory yields 0, and an unreadable folder counts as empty.
     */
    public static long computeDirSize(final File dir) {
        long size = 0;
        File[] subFiles= null;
        if (dir != null && dir.isDirectory()) {
            subFiles = dir.listFiles();

            // listFiles() 有可能返回null
            if (subFiles != null) {
                for (int i = 0; i<subFiles.length; i++) {
                    if (subFiles[i].isDirectory()) {
                        size += computeDirSize(subFiles[i]);
                    } else {
                        size += subFiles[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Reads only the image bounds first, then doubles the sample size while both dimensions,
     * halved at the current scale, stay at least THUMBNAIL_SIZE. For example, a 1000x800 image
     * steps through 2, 4 and 8 and stops because 1000/8/2 is 62, so it decodes at about 125x100.
     * Returns null if an IOException is thrown or the file cannot be decoded.
     */
    public static Bitmap loadThumbnail(File imgFile) {
        int scaleSize = 1;
        Bitmap thumbnail = null;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {
            FileInputStream in = new FileInputStream(imgFile);
            BitmapFactory.decodeStream(in, null,
                    o);
            in.close();

            while (true) {
                if ((o.outWidth / scaleSize) / 2 >= THUMBNAIL_SIZE
                        && (o.outHeight / scaleSize) / 2 >= THUMBNAIL_SIZE) {
                    scaleSize *= 2;
                } else {
                    break;
                }
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scaleSize;
            thumbnail = BitmapFactory
                    .decodeFile(imgFile.getPath(), o2);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbnail;
    }
    
    /**
     * Minimum edge, in pixels, that loadThumbnail keeps when it picks a sample size.
     */
    private static final int THUMBNAIL_SIZE = 70;

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
    
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public final void setName (String name) {
        this.name = name;
    }
    
    public final void setStarred (boolean starred) {
        this.starred = starred;
    }

    public final boolean isStarred() {
        return starred;
    }

    public final String getFullPath() {
        return fullPath;
    }

    public final void setPath (String path) {
        this.path = path;
    }

    public final void setChecked (boolean checked) {
        this.checked = checked;
    }

    public final void setReadOnly (boolean readOnly) {
        this.readOnly = readOnly;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final String getName() {
        return name;
    }

    public final void setFolder (boolean folder) {
        this.folder = folder;
    }

    public final String getPath() {
        return path;
    }
    
    public final void setHidden (boolean hidden) {
        this.hidden = hidden;
    }

    public final long getSize() {
        return size;
    }

    public final long getLastModified() {
        return lastModified;
    }

    public final boolean isReadOnly() {
        return readOnly;
    }

    public final boolean isFolder() {
        return folder;
    }

    public final boolean isHidden() {
        return hidden;
    }
}
