/*
 * Robolectric run of the main OliveFileManager screen on a real folder. It points external storage
 * at the folder, builds the activity through setup and drains the main looper. It then reads the
 * path label and every row of the first visible list, prints them, and draws the window into a
 * PNG. The shown path is always asserted; row names are asserted only for a generated folder.
 */
package com.lanrobex.fm;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way a launcher does, on the folder given as -Dfolder (or on one it makes),
 * prints what the main screen shows and saves a screenshot (-Dscreenshot, default
 * target/app-start.png). This is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void startsOnFolderAndListsItsRows() throws Exception {
		String given = System.getProperty("folder");
		File folder;
		if (given != null) {
			folder = new File(given).getAbsoluteFile();
		} else {
			// Made only when no folder is given: one subfolder plus two files of 5 and 2048 bytes.
			folder = Files.createTempDirectory("fm-start").toFile();
			new File(folder, "photos").mkdir();
			Files.write(new File(folder, "notes.txt").toPath(), "hello".getBytes());
			Files.write(new File(folder, "song.mp3").toPath(), new byte[2048]);
		}
		// Must come before buildActivity so the screen opens on this folder.
		ShadowEnvironment.setExternalStorageDirectory(folder.toPath());

		OliveFileManager manager = Robolectric.buildActivity(OliveFileManager.class).setup().get();
		// Runs posted work so that the list is filled before it is read.
		ShadowLooper.idleMainLooper();

		View root = manager.getWindow().getDecorView();
		String path = ((TextView) manager.findViewById(R.id.main_text)).getText().toString();
		System.out.println("path: " + path);
		List<String> names = new ArrayList<String>();
		Adapter adapter = findList(root).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated straight from the adapter with no parent, so rows scrolled off
			// screen are read too.
			View row = adapter.getView(i, null, null);
			String name = text(row, R.id.ListItemText1);
			names.add(name);
			System.out.println("row: " + name + " | " + text(row, R.id.SizeListItemText) + " | "
					+ text(row, R.id.DateListItemText));
		}

		// Uses the decor view's size, which setup has already measured and laid out.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(shot));
		File png = new File(System.getProperty("screenshot", "target/app-start.png"));
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());

		assertEquals(folder.getPath(), path);
		if (given == null) {
			// The expected order puts the folder before the two files. Only a generated folder is
			// deleted; a folder that was passed in stays as it is.
			assertEquals("[photos, notes.txt, song.mp3]", names.toString());
			TestSupport.delete(folder);
		}
	}

	/**
	 * Depth-first search for the first visible AbsListView; hidden lists are skipped, and null
	 * means none was found.
	 */
	private static AbsListView findList(View view) {
		if (view instanceof AbsListView && view.getVisibility() == View.VISIBLE) {
			return (AbsListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AbsListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		// Empty when the row has no view with that id.
		return view == null ? "" : view.getText().toString();
	}
}
