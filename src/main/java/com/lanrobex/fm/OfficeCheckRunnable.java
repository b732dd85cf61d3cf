package com.lanrobex.fm;

import android.content.Intent;

import com.lanrobex.fm.update.OfficeChecker;
import com.lanrobex.fm.update.OfficeFileService;
import com.lanrobex.fm.update.UpdateHelper;

/**
 * Run at every start: starts OfficeFileService (removes a downloaded update file left behind) and
 * opens the OfficeChecker screen only when UpdateHelper reports a check is due.
 */
final class OfficeCheckRunnable implements Runnable {
    private OliveFileManager manager;

    OfficeCheckRunnable(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.startService(new Intent(manager, OfficeFileService.class));
        if (UpdateHelper.isUpdateCheckDue()) {
	        manager.startActivity(new Intent(manager, OfficeChecker.class));
        }
    }
}
