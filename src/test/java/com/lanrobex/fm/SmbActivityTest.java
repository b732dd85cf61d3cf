/*
 * Opens SmbActivity's options menu item and checks that it shows a one-entry list dialog. Choosing
 * that entry opens a separate server dialog that cannot be cancelled, and its OK button closes it.
 */
package com.lanrobex.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmbActivityTest {

	@Test
	public void menuItemOpensTheListThenTheServerDialogWhichOkCloses() {
		SmbActivity activity = Robolectric.buildActivity(SmbActivity.class).setup().get();
		Menu menu = shadowOf(activity).getOptionsMenu();
		// Selects the item with id 1 as if it were picked from the options panel.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(1));
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, list.getListView().getAdapter().getCount());
		shadowOf(list).clickOnItem(0);
		// The server dialog is shown from posted work, so the looper must run before the next
		// dialog is looked up.
		ShadowLooper.idleMainLooper();

		AlertDialog server = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(list, server);
		assertTrue(server.isShowing());
		// Not cancelable, so only its buttons close it; the positive button is then shown to do
		// so.
		assertFalse(shadowOf(server).isCancelable());
		server.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(server.isShowing());
	}
}
