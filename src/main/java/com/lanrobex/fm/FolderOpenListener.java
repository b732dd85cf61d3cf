package com.lanrobex.fm;

import android.view.View;
import android.widget.AdapterView;

final class FolderOpenListener implements AdapterView.OnItemClickListener {
    private DiskAnalysisHandler owner;

    FolderOpenListener(DiskAnalysisHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int position, long id) {//只要点击的是文件夹就执行，否则不执行
        // position indexes activity.fileList, so the list must be shown in that order. Clicks on
        // plain files do nothing.
        if (((FileItem) this.owner.activity.fileList.get(position)).isFolder()) {
            DiskAnalysisActivity.showDirectory(this.owner.activity, ((FileItem) owner.activity.fileList.get(position)).getPath());
        }

    }
}
