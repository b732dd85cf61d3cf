/*
 * Handles the go-up control of the file manager. It leaves multi-select mode if that is active.
 * Otherwise it reloads the current path when a refresh is pending, asks to quit at "/", or moves
 * to the parent directory after recording where the user was.
 */
package com.lanrobex.fm;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;

final class ParentDirClickListener3 implements View.OnClickListener {

    final OliveFileManager activity;

    ParentDirClickListener3(OliveFileManager activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isMultiSelectMode) {
            activity.exitMultiSelectMode();
        } else if (activity.refreshPending) {
            activity.refreshPending = false;
            activity.openDirectory(activity.pathInput.getText().toString());
        } else {
            // The text in the main path view is the current directory. "/" has no parent to open,
            // so at "/" the exit prompt replaces navigation.
            activity.pathInput = (TextView) activity.findViewById(R.id.main_text);
            File file = new File(activity.pathInput.getText().toString());
            if ("/".equals(activity.pathInput.getText().toString())) {
                AlertDialog exitDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.querentuichuma)
                        .setPositiveButton(R.string.exit,
                                new ExitDialogListener(ParentDirClickListener3.this))
                        .setNegativeButton(R.string.quxiao, null)
                        .create();
                exitDialog.show();
            } else {
                String currentPath = activity.pathInput.getText().toString();
                // pathHistory, gridPositions and listPositions grow together, one entry each per
                // step up. Each step pairs the path being left with the first visible row of both
                // views.
                activity.pathHistory.add(currentPath);
                activity.gridPositions.add(activity.gridView
                        .getFirstVisiblePosition());
                activity.listPositions.add(activity.listView.getFirstVisiblePosition());
                activity.openDirectory(file.getParent());
            }
        }
    }
}
