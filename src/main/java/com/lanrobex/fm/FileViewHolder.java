/*
 * Groups the views that show one file entry (check and star images, name, size and date text, icon
 * and container) together with the owning file manager activity.
 */
package com.lanrobex.fm;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileViewHolder {
    ImageView checkView;
    ImageView starView;
    TextView nameView;
    TextView sizeView;
    TextView dateView;
    ImageView icon;
    LinearLayout container;

    private OliveFileManager manager;

    FileViewHolder(OliveFileManager fileManager) {
        manager = fileManager;
    }
}
