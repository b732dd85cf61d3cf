/*
 * Copies the chosen row of a service-type dialog into manager.serviceType, so row 1 stores 1.
 */
package com.lanrobex.fm;

import android.content.DialogInterface;

/**
 * Stores the chosen index as serviceType. Any index outside 0–2 leaves it unchanged, and nothing is
 * reloaded here.
 */
final class ServiceTypeSelectListener implements DialogInterface.OnClickListener {
    private OliveFileManager manager;

    ServiceTypeSelectListener(final OliveFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int item) {
		// The index maps straight to the stored value, so a new option needs both a new dialog row
		// and a new case.
		switch (item) {
		case 0:
			manager.serviceType = 0;
			break;
		case 1:
			manager.serviceType = 1;
			break;
		case 2:
			manager.serviceType = 2;
			break;
		}
	}
}
