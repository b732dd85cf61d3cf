/*
 * Positive-button handler of the exit prompt that ParentDirClickListener3 shows at the root path;
 * choosing it finishes the file manager activity.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

    private ParentDirClickListener3 owner;

    ExitDialogListener(ParentDirClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.finish();
    }
}
