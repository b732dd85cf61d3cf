/*
 * Toggles one file row between checked and unchecked, keeping the manager's selectedFiles set in
 * step with the icon it shows.
 */
package com.lanrobex.fm;

import android.view.View;

import java.io.File;

final class CheckClickListener implements View.OnClickListener {

    private FileListAdapter adapter;
    private final FileItem item;

    CheckClickListener(FileListAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Membership is tested with a fresh File built from the item's path, which works because
        // File equality compares paths; a second click on the same row removes that entry.
        if (!this.adapter.manager.selectedFiles
                .contains(new File(this.item.getPath()))) {
            v.setBackgroundResource(R.drawable.ischecked);
            this.adapter.manager.selectedFiles.add(new File(this.item.getPath()));
        } else {
            v.setBackgroundResource(R.drawable.unchecked);
            this.adapter.manager.selectedFiles.remove(new File(this.item.getPath()));
            // Unchecking any item clears isAllSelected, while checking an item never sets it.
            this.adapter.manager.isAllSelected = false;
        }
    }
}
