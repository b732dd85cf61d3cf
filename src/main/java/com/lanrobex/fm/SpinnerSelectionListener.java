/*
 * Records the spinner's selected position in the manager's spinnerPosition field for later reads.
 */
package com.lanrobex.fm;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	private OliveFileManager fileManager;

	SpinnerSelectionListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		fileManager.spinnerPosition = position;
	}

	/**
	 * Leaves spinnerPosition at its last value when the selection is cleared.
	 */
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
