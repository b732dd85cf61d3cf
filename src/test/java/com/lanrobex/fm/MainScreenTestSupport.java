/*
 * Builds a throwaway folder with symbolic links resolved, makes Robolectric report it as external
 * storage, and starts OliveFileManager on it. The helpers then drive the file list or grid and the
 * dialogs. Every action ends by idling the main looper, so work the activity posted has run before
 * the test asserts. Call order: construct the helper, create files with file() and folder(), call
 * start(), act, then call delete() in teardown.
 */
package com.lanrobex.fm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper of the main-screen area: a temporary folder set as external storage, the app started on
 * it, and the clicks the tests share (rows by name, dialog buttons, menu items, the back key).
 */
final class MainScreenTestSupport {
	/** The app writes its update-check date here when the folder exists; a test removes what the app made. */
	static final File UPDATE_INI = new File("/data/data/com.lanrobex.fm/update.ini");
	/**
	 * Canonical, so paths built from it have symbolic links resolved and compare equal to
	 * canonical forms of the same files.
	 */
	final File root;
	/**
	 * Read when the helper is built, before any activity runs, so delete() removes update.ini only
	 * when the app created it during this test.
	 */
	private final boolean iniExisted = UPDATE_INI.exists();

	MainScreenTestSupport() throws IOException {
		root = Files.createTempDirectory("fm-main").toFile().getCanonicalFile();
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
	}

	/**
	 * Writes size zero bytes, creating missing parent folders first; a file already at that path
	 * is overwritten.
	 */
	File file(String relative, int size) throws IOException {
		File f = new File(root, relative);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new byte[size]);
		return f;
	}

	File folder(String relative) {
		File f = new File(root, relative);
		f.mkdirs();
		return f;
	}

	OliveFileManager start() {
		return start(new Intent());
	}

	/**
	 * setup() takes the activity through create, start and resume; idling afterwards runs whatever
	 * those steps posted.
	 */
	OliveFileManager start(Intent intent) {
		OliveFileManager manager = Robolectric.buildActivity(OliveFileManager.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return manager;
	}

	/** Names as the list shows them. */
	static List<String> names(OliveFileManager manager) {
		List<String> names = new ArrayList<String>();
		// Adapter order is the order the screen shows, so a name's index here is its list
		// position.
		for (int i = 0; i < manager.listAdapter.getCount(); i++) {
			names.add(((FileItem) manager.listAdapter.getItem(i)).getName());
		}
		return names;
	}

	static int position(OliveFileManager manager, String name) {
		int position = names(manager).indexOf(name);
		if (position < 0) {
			throw new AssertionError(name + " not listed in " + names(manager));
		}
		return position;
	}

	/** The row view the list shows for this name (laid out by the list itself). */
	static View row(OliveFileManager manager, String name) {
		// viewMode 0 selects the list view; any other value selects the grid.
		AbsListView list = manager.viewMode == 0 ? manager.listView : manager.gridView;
		// The list creates child views only once it is laid out, so the list is measured and laid
		// out at 480 by 4000 pixels. Children are counted from the first visible row, so that row
		// is subtracted: position 5 with first visible 0 gives child 5. A row that falls below
		// 4000 pixels has no child.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position(manager, name) - list.getFirstVisiblePosition());
	}

	static void tap(OliveFileManager manager, String name) {
		AbsListView list = manager.viewMode == 0 ? manager.listView : manager.gridView;
		int position = position(manager, name);
		// The position is passed as the item id as well.
		list.performItemClick(row(manager, name), position, position);
		ShadowLooper.idleMainLooper();
	}

	static void longPress(OliveFileManager manager, String name) {
		AbsListView list = manager.viewMode == 0 ? manager.listView : manager.gridView;
		int position = position(manager, name);
		// Calls the long-click listener directly instead of simulating a touch.
		list.getOnItemLongClickListener().onItemLongClick(list, row(manager, name), position, position);
		ShadowLooper.idleMainLooper();
	}

	static void click(OliveFileManager manager, int viewId) {
		manager.findViewById(viewId).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void menu(OliveFileManager manager, int itemId) {
		shadowOf(manager).clickMenuItem(itemId);
		ShadowLooper.idleMainLooper();
	}

	static void back(OliveFileManager manager) {
		// Sends only the key-down event of the back key.
		manager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Whichever alert dialog was shown last, by any code in the test.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void choose(int item) {
		shadowOf(dialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
	}

	void delete() {
		TestSupport.delete(root);
		if (!iniExisted) {
			UPDATE_INI.delete();
		}
	}
}
