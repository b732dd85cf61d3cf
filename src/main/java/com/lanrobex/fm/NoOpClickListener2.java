/*
 * Click handler with an empty onClick, so clicking the view it is attached to has no effect.
 */
package com.lanrobex.fm;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {

    private FileListAdapter adapter;

    NoOpClickListener2(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
    }
}
