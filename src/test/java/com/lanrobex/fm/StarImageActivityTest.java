/*
 * Stores two stars in the two shared-preference files StarImageActivity reads: one for a picture
 * and one for a folder. The test checks each row's name, path and icon. Tapping the picture must
 * start OliveFileManager with the path in the "starImage" extra. Confirming the delete prompt on a
 * long press must drop that one star from the list and from both preference files.
 */
package com.lanrobex.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StarImageActivityTest {
	private final ScreensTestFiles files = new ScreensTestFiles();
	/**
	 * Tracked before anything is created, so remove() also deletes /mnt/sdcard or other parents
	 * that this test made.
	 */
	private final File root = files.track("/mnt/sdcard/fm-star-test");

	@After
	public void tearDown() {
		files.remove(root);
	}

	private static void star(Context context, String path) {
		// As StarClickListener stores a star.
		context.getSharedPreferences("starImagePath", Context.MODE_PRIVATE).edit().putString(path, path).commit();
		context.getSharedPreferences("starImageFlag", Context.MODE_PRIVATE).edit().putBoolean(path, true).commit();
	}

	@Test
	public void listsStarsOpensOneInTheMainScreenAndUnstarsOnLongPress() throws Exception {
		// One byte is enough; the row icon shown is a fixed drawable, not a decoded picture.
		String picture = files.write(root + "/pic.jpg", new byte[] {1}).getPath();
		String folder = root + "/album";
		new File(folder).mkdirs();
		star(RuntimeEnvironment.getApplication(), picture);
		star(RuntimeEnvironment.getApplication(), folder);
		StarImageActivity activity = Robolectric.buildActivity(StarImageActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.star_image_list);
		assertEquals(2, list.getAdapter().getCount());
		// The adapter's order is not fixed here, so each row's expected icon is picked from its
		// own path: the folder icon for the folder, the picture icon otherwise.
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			String path = (String) list.getAdapter().getItem(i);
			assertEquals(new File(path).getName(), ((TextView) row.findViewById(R.id.star_image_list_textname)).getText());
			assertEquals(path, ((TextView) row.findViewById(R.id.star_image_list_textpath)).getText());
			int icon = path.equals(folder) ? R.drawable.file_item_folder_ico : R.drawable.tupian;
			ImageView image = row.findViewById(R.id.star_image_list_image_file);
			assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap()
					.sameAs(BitmapFactory.decodeResource(activity.getResources(), icon)));
		}

		// Finds which of the two rows holds the picture, since either order can occur.
		int at = list.getAdapter().getItem(0).equals(picture) ? 0 : 1;
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(OliveFileManager.class.getName(), opened.getComponent().getClassName());
		assertEquals(picture, opened.getStringExtra("starImage"));

		// Passes a null view; only the position is needed to pick the star.
		list.getOnItemLongClickListener().onItemLongClick(list, null, at, at);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.sure_to_delete), shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The list changes only after the posted work runs.
		ShadowLooper.idleMainLooper();
		// Only the folder is left, and only the picture's keys are gone from both preference
		// files.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(folder, list.getAdapter().getItem(0));
		SharedPreferences paths = activity.getSharedPreferences("starImagePath", Context.MODE_PRIVATE);
		assertFalse(paths.contains(picture));
		assertTrue(paths.contains(folder));
		assertFalse(activity.getSharedPreferences("starImageFlag", Context.MODE_PRIVATE).contains(picture));
	}
}
