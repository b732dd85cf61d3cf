/*
 * Toggles the star on one file row and saves it in two preference files keyed by the item's path.
 * "starImageFlag" holds a boolean for each path, and "starImagePath" holds the path itself only
 * while the item is starred. The listener keeps its own starred copy, read once at construction,
 * and does not touch FileItem's starred field.
 */
package com.lanrobex.fm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

final class StarClickListener implements View.OnClickListener {

    private FileListAdapter adapter;

    private final FileItem item;

    private SharedPreferences settings;

    private boolean starred;

    StarClickListener(FileListAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
        this.settings = adapter.context.getSharedPreferences("starImageFlag",
                Activity.MODE_PRIVATE);
        // A path that was never starred defaults to false, so the first click stars the item.
        this.starred = settings.getBoolean(this.item.getPath(), false);

    }

    @Override
    public final void onClick(View v) {
        if (this.starred == false) {
            v.setBackgroundResource(R.drawable.fix_starred);
            this.starred = true;
            //存储星号图片的路径
            SharedPreferences.Editor editor = this.adapter.context.getSharedPreferences("starImagePath",
                    Activity.MODE_PRIVATE).edit();

            // Both files are written one after the other with commit, which saves synchronously.
            // The path entry is added on starring and removed on unstarring, while the flag entry
            // is overwritten with the new state.
            editor.putString(this.item.getPath(), this.item.getPath());
            editor.commit();

            //存储星号图片的状态（是否被选中）
            SharedPreferences.Editor editor2 = this.adapter.context.getSharedPreferences("starImageFlag",
                    Activity.MODE_PRIVATE).edit();

            editor2.putBoolean(this.item.getPath(), this.starred);
            editor2.commit();

        } else {
            v.setBackgroundResource(R.drawable.public_panel_icon_star);
            this.starred = false;

            SharedPreferences.Editor editor3 = this.adapter.context.getSharedPreferences("starImagePath",
                    Activity.MODE_PRIVATE).edit();
            editor3.remove(this.item.getPath());
            editor3.commit();
            SharedPreferences.Editor editor = this.adapter.context.getSharedPreferences("starImageFlag",
                    Activity.MODE_PRIVATE).edit();

            editor.putBoolean(this.item.getPath(), this.starred);
            editor.commit();
        }
    }
}
