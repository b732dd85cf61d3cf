package com.lanrobex.fm;

import android.content.Intent;

import com.lanrobex.fm.update.OfficeChecker;
import com.lanrobex.fm.update.UpdateHelper;

/**
 * Opens the OfficeChecker screen only when UpdateHelper reports a check is due. Otherwise it does
 * nothing.
 */
final class OfficeCheckRunnable implements Runnable {
    private OliveFileManager manager;

    OfficeCheckRunnable(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (UpdateHelper.isUpdateCheckDue()) {
	        final Intent updateServiceIntent = new Intent(manager, OfficeChecker.class);
	        manager.startActivity(updateServiceIntent);
        }
    }
}
