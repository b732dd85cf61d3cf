/*
 * Starts the main screen on a temporary storage root and checks its user-facing jobs: the first
 * listing, taps that open folders, files and archives, up and back through the history, other
 * mount points, view, hidden-file and sort settings kept across restarts, search, stars, the
 * background choice and the menus that start other screens. Started activities are read from
 * Robolectric's shadow, skipping the update-check screen the start may launch. Settings are
 * checked by starting a second screen on the same storage and seeing the choice come back.
 */
package com.lanrobex.fm;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.lanrobex.fm.TestSupport.await;
import static com.lanrobex.fm.MainScreenTestSupport.back;
import static com.lanrobex.fm.MainScreenTestSupport.choose;
import static com.lanrobex.fm.MainScreenTestSupport.click;
import static com.lanrobex.fm.MainScreenTestSupport.dialog;
import static com.lanrobex.fm.MainScreenTestSupport.longPress;
import static com.lanrobex.fm.MainScreenTestSupport.menu;
import static com.lanrobex.fm.MainScreenTestSupport.names;
import static com.lanrobex.fm.MainScreenTestSupport.press;
import static com.lanrobex.fm.MainScreenTestSupport.row;
import static com.lanrobex.fm.MainScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrobex.fm.clientFTP.ClientFTPMainActivity;
import com.lanrobex.fm.extract.ExtractActivity;
import com.lanrobex.fm.serverFTP.ConfigureActivity;
import com.lanrobex.fm.update.OfficeChecker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, each from the app's own start on a temporary storage folder. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private MainScreenTestSupport fs;

	@Before
	public void setUp() throws Exception {
		fs = new MainScreenTestSupport();
	}

	@After
	public void tearDown() {
		fs.delete();
	}

	/** The next activity the screen started, passing over the update check's screen. */
	private static Intent started(OliveFileManager manager) {
		Intent intent;
		// Returns null once no more activities were started.
		do {
			intent = shadowOf(manager).getNextStartedActivity();
		} while (intent != null && intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(OfficeChecker.class.getName()));
		return intent;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void opensStorageRootOrTheStarredFilesFolderSortedWithoutHiddenFiles() throws Exception {
		fs.folder("Beta");
		fs.folder("alpha");
		fs.file("b.txt", 5);
		fs.file("A.mp3", 2048);
		// The dot file must not appear, and folders come before files with names compared ignoring
		// case.
		fs.file(".hidden", 1);
		OliveFileManager manager = fs.start();
		assertEquals(fs.root.getPath(), manager.pathInput.getText().toString());
		assertEquals(Arrays.asList("alpha", "Beta", "A.mp3", "b.txt"), names(manager));
		assertEquals("5B", text(row(manager, "b.txt"), R.id.SizeListItemText));
		// 2048 bytes shows as kilobytes with two decimals, while 5 bytes shows plainly in bytes.
		assertEquals("2.00KB", text(row(manager, "A.mp3"), R.id.SizeListItemText));
		// Folders show no size at all.
		assertEquals("", text(row(manager, "alpha"), R.id.SizeListItemText));
		assertTrue(text(row(manager, "alpha"), R.id.DateListItemText).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertNotNull(((ImageView) row(manager, "A.mp3").findViewById(R.id.ListItemImage)).getDrawable());

		File photo = fs.file("alpha/x.png", 3);
		manager = fs.start(new Intent().putExtra("starImage", photo.getPath()));
		assertEquals(photo.getParent(), manager.pathInput.getText().toString());
		assertEquals(Arrays.asList("x.png"), names(manager));
	}

	@Test
	public void tapOpensFoldersFilesAndArchivesAndToastsWhenNoAppFits() throws Exception {
		fs.file("docs/b.txt", 5);
		fs.file("docs/c.zip", 5);
		OliveFileManager manager = fs.start();
		tap(manager, "docs");
		assertEquals(new File(fs.root, "docs").getPath(), manager.pathInput.getText().toString());

		tap(manager, "b.txt");
		Intent view = started(manager);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals(Uri.fromFile(new File(fs.root, "docs/b.txt")), view.getData());
		// A fresh instance resolves the type from the extension alone, ignoring its case: "x.TXT"
		// gives text/plain.
		assertEquals("text/plain", new OliveFileManager().getMimeType(new File("x.TXT")));

		tap(manager, "c.zip");
		Intent archive = started(manager);
		// Archives open in ExtractActivity with the file path as data, not through a view intent.
		assertEquals(ExtractActivity.class.getName(), archive.getComponent().getClassName());
		assertEquals(new File(fs.root, "docs/c.zip").getPath(), archive.getData().getPath());

		// With activity checking on, an intent nothing can handle fails to start, and the screen
		// answers with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(manager, "b.txt");
		assertEquals(manager.getString(R.string.Not_install_any_software), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upButtonAndBackKeyFollowTheHistoryAndAskBeforeExiting() throws Exception {
		fs.folder("a/b");
		OliveFileManager manager = fs.start();
		tap(manager, "a");
		click(manager, R.id.up_button);
		assertEquals(fs.root.getPath(), manager.pathInput.getText().toString());
		// The up step was recorded, so back returns to a before going back to the root.
		back(manager);
		assertEquals(new File(fs.root, "a").getPath(), manager.pathInput.getText().toString());
		back(manager);
		assertEquals(fs.root.getPath(), manager.pathInput.getText().toString());
		back(manager); // no history left: the exit question
		assertEquals(manager.getString(R.string.querentuichuma), shadowOf(dialog()).getTitle().toString());
		press(BUTTON_POSITIVE);
		assertTrue(manager.isFinishing());

		manager = fs.start();
		// Climbs from the storage root up to the filesystem root.
		while (!"/".equals(manager.pathInput.getText().toString())) {
			click(manager, R.id.up_button);
		}
		click(manager, R.id.up_button); // at "/" the up button asks too
		assertFalse(manager.isFinishing());
		press(BUTTON_POSITIVE);
		assertTrue(manager.isFinishing());
	}

	@Test
	public void otherPlacesOpensTheChosenMountPoint() throws Exception {
		File mount = fs.folder("card");
		// The mount list is a static field, so the added path is removed in finally to keep other
		// tests unaffected.
		Field field = StoragePaths.class.getDeclaredField("mountPaths");
		field.setAccessible(true);
		List mounts = (List) field.get(null);
		mounts.add(mount.getPath()); // as if /proc/mounts listed it under /dev/block/vold/
		try {
			OliveFileManager manager = fs.start();
			click(manager, R.id.other_place_button);
			assertEquals(mount.getPath(), shadowOf(dialog()).getItems()[0].toString());
			choose(0);
			assertEquals(mount.getPath(), manager.pathInput.getText().toString());
			// Opening a mount point records only the folder that was left.
			assertEquals(Arrays.asList(fs.root.getPath()), manager.pathHistory);
		} finally {
			mounts.remove(mount.getPath());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
	public void viewSettingsShowTheGridWithThumbnailsAndAreKept() throws Exception {
		File image = new File(fs.root, "pic.png");
		// A real 200 by 160 image, so the thumbnail can be made from it.
		ImageIO.write(new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB), "png", image);
		OliveFileManager manager = fs.start();
		menu(manager, R.id.menu_view_settings);
		((RadioButton) dialog().findViewById(R.id.view_grid)).setChecked(true);
		((CheckBox) dialog().findViewById(R.id.view_thumbnail)).setChecked(true);
		press(BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, manager.gridView.getVisibility());
		assertEquals(View.GONE, manager.listView.getVisibility());
		await(() -> ThumbnailCache.getBitmap(image.getPath()) != null);
		// The 200-pixel-wide image is scaled to a 45-pixel-wide thumbnail.
		assertEquals(45, ThumbnailCache.getBitmap(image.getPath()).getWidth());

		// A new screen on the same storage must come up in the grid again.
		manager = fs.start();
		assertEquals(View.VISIBLE, manager.gridView.getVisibility());
		assertEquals("pic.png", text(row(manager, "pic.png"), R.id.GridItemText));
	}

	@Test
	public void hiddenFilesSettingShowsThemAndIsKept() throws Exception {
		fs.file(".secret", 1);
		fs.file("plain", 1);
		OliveFileManager manager = fs.start();
		assertEquals(Arrays.asList("plain"), names(manager));
		menu(manager, R.id.menu_hidden);
		((CheckBox) dialog().findViewById(R.id.hidden_show)).setChecked(true);
		((CheckBox) dialog().findViewById(R.id.hidden_default)).setChecked(true);
		press(BUTTON_POSITIVE);
		assertEquals(Arrays.asList(".secret", "plain"), names(manager));
		assertEquals(Arrays.asList(".secret", "plain"), names(fs.start()));
	}

	@Test
	public void sortByChosenTypeAndDirectionIsAppliedAndKept() throws Exception {
		fs.file("b.txt", 300);
		fs.file("a.mp3", 100);
		fs.file("c.txt", 200);
		fs.folder("d");
		OliveFileManager manager = fs.start();
		menu(manager, R.id.menu_sort);
		choose(3); // size
		// The negative button picks descending, which puts files largest first and the folder
		// last.
		press(BUTTON_NEGATIVE); // descending
		assertEquals(Arrays.asList("b.txt", "c.txt", "a.mp3", "d"), names(manager));
		assertEquals(Arrays.asList("b.txt", "c.txt", "a.mp3", "d"), names(fs.start()));

		menu(manager, R.id.menu_sort);
		choose(1); // type
		press(BUTTON_POSITIVE); // ascending
		fs.file("e.mp3", 1);
		// Calling refreshFileList directly shows that the new file is placed by the kept type
		// sort: folder, then mp3 files, then txt files, each by name.
		manager.refreshFileList();
		assertEquals(Arrays.asList("d", "a.mp3", "e.mp3", "b.txt", "c.txt"), names(manager));
	}

	@Test
	public void searchFindsNamesInSubfoldersAndOpensAResultsFolder() throws Exception {
		fs.file("Notes.txt", 1);
		fs.file("sub/deep/note2.md", 1);
		fs.file("other.txt", 1);
		OliveFileManager manager = fs.start();
		((TextView) manager.findViewById(R.id.search_input)).setText("note");
		click(manager, R.id.search_button);
		press(BUTTON_POSITIVE);
		await(() -> !manager.searchDialog.isShowing());
		List<String> found = names(manager);
		Collections.sort(found);
		// "Notes.txt" shows that matching ignores case.
		assertEquals(Arrays.asList("Notes.txt", "note2.md"), found); // in the order the folders list them

		longPress(manager, "note2.md");
		assertEquals(7, shadowOf(dialog()).getItems().length);
		choose(6); // open the containing folder
		assertEquals(new File(fs.root, "sub/deep").getPath(), manager.pathInput.getText().toString());

		((TextView) manager.findViewById(R.id.search_input)).setText("zzz");
		click(manager, R.id.search_button);
		press(BUTTON_POSITIVE);
		await(() -> !manager.searchDialog.isShowing());
		assertTrue(names(manager).isEmpty());
		// No match leaves the list empty and says so with a toast.
		assertEquals(manager.getString(R.string.search_can_not_find), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshAfterACancelledSearchRedrawsTheFolderInTheShowingGrid() throws Exception {
		fs.file("a.txt", 1);
		fs.file("notes.txt", 1);
		OliveFileManager manager = fs.start();
		menu(manager, R.id.menu_view_settings);
		((RadioButton) dialog().findViewById(R.id.view_grid)).setChecked(true);
		press(BUTTON_POSITIVE);
		((TextView) manager.findViewById(R.id.search_input)).setText("note");
		click(manager, R.id.search_button);
		// Cancels the search, so the refresh must redraw the folder itself in the grid that is
		// showing.
		press(BUTTON_NEGATIVE);
		fs.file("b.txt", 1);
		click(manager, R.id.refresh_button);
		await(() -> manager.gridView.getCount() == 3);
		assertEquals(Arrays.asList("a.txt", "b.txt", "notes.txt"), names(manager));
	}

	@Test
	public void starButtonMarksFilesAndTheToggleShowsOnlyStarredOnes() throws Exception {
		File b = fs.file("b.txt", 1);
		fs.file("c.txt", 1);
		OliveFileManager manager = fs.start();
		row(manager, "b.txt").findViewById(R.id.star_image).performClick();
		assertTrue(manager.getSharedPreferences("starImageFlag", 0).getBoolean(b.getPath(), false));
		assertEquals(b.getPath(), manager.getSharedPreferences("starImagePath", 0).getString(b.getPath(), null));

		((CompoundButton) manager.findViewById(R.id.star_toggle)).setChecked(true);
		assertEquals(Arrays.asList("b.txt"), names(manager));
		assertEquals(View.VISIBLE, manager.findViewById(R.id.starred_view).getVisibility());
		((CompoundButton) manager.findViewById(R.id.star_toggle)).setChecked(false);
		assertEquals(Arrays.asList("b.txt", "c.txt"), names(manager));

		menu(manager, R.id.menu_starred);
		assertEquals(StarImageActivity.class.getName(), started(manager).getComponent().getClassName());
	}

	@Test
	public void backgroundChoiceIsShownSavedAndReadBack() throws Exception {
		OliveFileManager manager = fs.start();
		// Grey is shown before any choice was made.
		assertEquals(R.drawable.back_grey, shadowOf(manager.backgroundView.getBackground()).getCreatedFromResId());
		click(manager, R.id.background_button);
		choose(0); // blue
		press(BUTTON_POSITIVE);
		assertEquals(R.drawable.back_blue, shadowOf(manager.backgroundView.getBackground()).getCreatedFromResId());
		// Choice 0 is stored under the key backgroundTag in the preference file of the same name.
		assertEquals(0, manager.getSharedPreferences("backgroundTag", 0).getInt("backgroundTag", -1));
		manager = fs.start();
		assertEquals(R.drawable.back_blue, shadowOf(manager.backgroundView.getBackground()).getCreatedFromResId());
	}

	@Test
	public void menusOpenServicesDiskAnalysisManualAndOfficeOfferAndStartChecksForUpdates() throws Exception {
		File ini = new File("/data/data/com.lanrobex.fm/update.ini");
		File made = ini.getParentFile();
		// Finds the highest missing folder above the file, so cleanup removes only what this test
		// made.
		while (!made.getParentFile().exists()) {
			made = made.getParentFile();
		}
		boolean existed = made.exists();
		ini.getParentFile().mkdirs();
		// A time eight days back (8 × 24 × 3600 × 1000 ms) makes the start launch the update
		// check.
		Files.write(ini.toPath(), ((System.currentTimeMillis() - 8L * 24 * 3600 * 1000) + "\n").getBytes());
		try {
			OliveFileManager manager = fs.start();
			assertEquals(OfficeChecker.class.getName(),
					shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

			String[] screens = {ClientFTPMainActivity.class.getName(), ConfigureActivity.class.getName()};
			for (int type = 0; type < screens.length; type++) {
				menu(manager, R.id.menu_service);
				// Service row 0 starts the FTP client and row 1 the FTP server setup.
				choose(type);
				press(BUTTON_POSITIVE);
				assertEquals(screens[type], started(manager).getComponent().getClassName());
			}

			menu(manager, R.id.menu_analysis);
			Intent analysis = started(manager);
			assertEquals(DiskAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
			// Disk analysis gets the shown folder as toolPath.
			assertEquals(fs.root.getPath(), analysis.getStringExtra("toolPath"));

			menu(manager, R.id.menu_smb);
			assertEquals(SmbActivity.class.getName(), started(manager).getComponent().getClassName());

			click(manager, R.id.manual_button);
			Intent manual = started(manager);
			assertEquals(Intent.ACTION_VIEW, manual.getAction());
			assertTrue(manual.getDataString().endsWith("UserManual.html"));

			menu(manager, R.id.menu_office);
			press(BUTTON_POSITIVE);
			// Accepting the office offer opens a market link.
			assertEquals("market", started(manager).getData().getScheme());
		} finally {
			ini.delete();
			// Runs only when this test made folders, and stops at the first one that is not empty
			// or at the top folder it made.
			for (File dir = ini.getParentFile(); !existed && dir.delete() && !dir.equals(made); dir = dir.getParentFile()) {
				// only the folders this test made, and only while empty
			}
		}
	}
}
