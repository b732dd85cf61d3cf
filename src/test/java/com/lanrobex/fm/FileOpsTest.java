/*
 * Drives the main screen through Robolectric to check each file operation end to end: new folder,
 * rename, delete, the item menu, multi-select, copy, cut and paste, compression, extraction and
 * the star bookkeeping. Every test builds files under the temporary root made in setUp, starts the
 * activity and simulates taps, long presses and dialog buttons. It then asserts on the disk, on
 * the shown names and on the starImageFlag and starImagePath preferences. Paste, compress, unzip
 * and rar work runs on the screen's own threads, so the helpers wait with await until the thread
 * has ended and its dialog has closed.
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
import static com.lanrobex.fm.MainScreenTestSupport.names;
import static com.lanrobex.fm.MainScreenTestSupport.press;
import static com.lanrobex.fm.MainScreenTestSupport.row;
import static com.lanrobex.fm.MainScreenTestSupport.tap;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen's file operations, one test per job, on a temporary storage folder. */
@RunWith(RobolectricTestRunner.class)
public class FileOpsTest {
	/**
	 * JUnit makes a new instance per test and setUp fills this each time, so every test starts on
	 * its own storage; the static helpers below never touch it.
	 */
	MainScreenTestSupport fs;

	@Before
	public void setUp() throws Exception {
		fs = new MainScreenTestSupport();
	}

	@After
	public void tearDown() {
		fs.delete();
	}

	// ---- shared by the FileOps tests ----

	/** The latest toast's text, then forgets it. */
	static String toast() {
		String text = ShadowToast.getTextOfLatestToast();
		// Clearing the shown toasts makes a later toast() return null unless a new toast appears,
		// which the extraction and hide tests rely on.
		ShadowToast.reset();
		return text;
	}

	/**
	 * Row numbers index the long-press list dialog: 0 opens, 1 copies, 2 cuts, 3 selects, 4
	 * extracts an archive or compresses anything else, and 5 shares.
	 */
	static void item(OliveFileManager m, String name, int row) {
		longPress(m, name);
		choose(row);
	}

	static void itemButton(OliveFileManager m, String name, int id) {
		// Rename and delete are views inside the long-press dialog, not list rows, so they are
		// clicked by id.
		longPress(m, name);
		dialog().findViewById(id).performClick();
		// Running the posted work lets the follow-up dialog (name input or delete question) show
		// before the caller presses its button.
		ShadowLooper.idleMainLooper();
	}

	static void paste(OliveFileManager m) throws InterruptedException {
		click(m, R.id.paste_button);
		// Both must hold: the thread can end before the dialog's dismissal has run on the main
		// thread, and asserting in between would see a half-finished paste.
		await(() -> !m.pasteThread.isAlive() && !m.pasteDialog.isShowing());
	}

	/** Compresses the selection under the name given in the app's dialog. */
	static void compress(OliveFileManager m, String name) throws InterruptedException {
		click(m, R.id.compress_button);
		((EditText) dialog().findViewById(R.id.dialog_compression)).setText(name);
		press(BUTTON_POSITIVE);
		await(() -> !m.compressTask.isAlive() && !m.progressDialog.isShowing());
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), UTF_8);
	}

	/**
	 * Arguments alternate entry name and text, so ("in/f.txt", "zip text", "g.txt", "g") writes
	 * two entries; no separate folder entries are added.
	 */
	static File zip(File zip, String... namesAndTexts) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			out.putNextEntry(new ZipEntry(namesAndTexts[i]));
			out.write(namesAndTexts[i + 1].getBytes(UTF_8));
		}
		out.close();
		return zip;
	}

	static List<String> entries(File zip) throws IOException {
		List<String> names = new ArrayList<String>();
		try (ZipFile z = new ZipFile(zip)) {
			Collections.list(z.entries()).forEach(e -> names.add(e.getName()));
		}
		// Sorted so the assertions do not depend on the order the archive stores entries; folders
		// show up as their own "d/" entries.
		Collections.sort(names);
		return names;
	}

	static SharedPreferences prefs(String name) {
		// Mode 0 is private mode, giving the same preference file the app writes under that name.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	// ---- one test per job ----

	@Test
	public void createFolderRefusesEmptyOrExistingNamesAndLeavesSelectMode() throws Exception {
		fs.folder("Docs");
		OliveFileManager m = fs.start();
		// "new" is made, the blank name is refused, and "docs" is refused because it differs from
		// the existing "Docs" only in case.
		for (String name : new String[] { "new", " ", "docs" }) {
			click(m, R.id.new_folder_button);
			m.nameInput.setText(name);
			press(BUTTON_POSITIVE);
		}
		assertEquals(Arrays.asList("Docs", "new"), names(m));
		// Two toasts, one for the blank name and one for the case-only clash, while the folder
		// that was made shows none.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(m.getString(R.string.name_error), toast());

		// Entering select mode first checks that making a folder also leaves that mode.
		click(m, R.id.select_button);
		click(m, R.id.new_folder_button);
		m.nameInput.setText("picked");
		press(BUTTON_POSITIVE);
		assertTrue(new File(fs.root, "picked").isDirectory());
		assertFalse(m.isMultiSelectMode);
	}

	@Test
	public void renameRefusesAnExistingNameAndKeepsTheStar() throws Exception {
		File b = fs.file("b.txt", 3);
		fs.file("c.txt", 1);
		OliveFileManager m = fs.start();
		// Starring before the rename is what lets the end of the test see the star keys move to
		// the new path.
		row(m, "b.txt").findViewById(R.id.star_image).performClick();
		itemButton(m, "b.txt", R.id.item_rename);
		m.nameInput.setText("c.txt");
		press(BUTTON_POSITIVE);
		// The clash with c.txt must leave b.txt untouched, so the same file can be renamed again
		// below.
		assertEquals(m.getString(R.string.already_exist), toast());
		assertTrue(b.exists());

		itemButton(m, "b.txt", R.id.item_rename);
		m.nameInput.setText("d.txt");
		press(BUTTON_POSITIVE);
		File d = new File(fs.root, "d.txt");
		assertEquals(Arrays.asList("c.txt", "d.txt"), names(m));
		assertFalse(b.exists());
		assertEquals(3, d.length());
		assertTrue(prefs("starImageFlag").getBoolean(d.getPath(), false));
		assertTrue(prefs("starImagePath").contains(d.getPath()));
		assertFalse(prefs("starImagePath").contains(b.getPath()));
	}

	@Test
	public void deleteRemovesAFileOrAWholeFolderOnlyAfterConfirming() throws Exception {
		fs.file("dir/sub/x.txt", 2);
		fs.file("y.txt", 1);
		OliveFileManager m = fs.start();
		itemButton(m, "y.txt", R.id.item_delete);
		// Cancelling must keep y.txt, which is what the final name list checks.
		press(BUTTON_NEGATIVE);
		itemButton(m, "dir", R.id.item_delete);
		// The folder holds a subfolder with a file, so this also checks that a non-empty tree is
		// removed in one step.
		press(BUTTON_POSITIVE);
		assertFalse(new File(fs.root, "dir").exists());
		assertEquals(Arrays.asList("y.txt"), names(m));
	}

	@Test
	public void itemMenuOpensSharesSelectsAndInSearchResultsRenamesDeletesAndOpensTheFolder() throws Exception {
		fs.file("d/in.txt", 1);
		fs.file("d/k.txt", 1);
		fs.file("z.zip", 1);
		OliveFileManager m = fs.start();
		longPress(m, "z.zip");
		// Six rows for a zip in a plain folder listing; the seventh row only appears in search
		// results.
		assertEquals(6, shadowOf(dialog()).getItems().length);
		assertEquals(m.getString(R.string.extract), shadowOf(dialog()).getItems()[4]);
		// Sharing a folder is refused with a toast instead of starting an activity.
		item(m, "d", 5);
		assertEquals(m.getString(R.string.can_not_share_folder), toast());
		item(m, "d", 0);
		assertEquals(new File(fs.root, "d").getPath(), m.currentPath);
		item(m, "k.txt", 5);
		Intent send;
		// Other activities, such as the update check, may have started first, so earlier intents
		// are skipped until the send one.
		do {
			send = shadowOf(m).getNextStartedActivity();
		} while (!Intent.ACTION_SEND.equals(send.getAction()));
		// A .txt file is shared with the wildcard text type, not with the exact type the view
		// intent uses.
		assertEquals("text/*", send.getType());
		assertEquals(Uri.fromFile(new File(fs.root, "d/k.txt")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		item(m, "k.txt", 3);
		assertTrue(m.isMultiSelectMode);
		assertEquals(Arrays.asList(new File(fs.root, "d/k.txt")), m.selectedFiles);
		// Leaving select mode and pressing back returns to the root, where the search starts from.
		click(m, R.id.select_button);
		back(m);

		// search results: seven rows, the other rename and delete listeners, and "open containing folder"
		m.searchInput.setText("in");
		click(m, R.id.search_button);
		press(BUTTON_POSITIVE);
		await(() -> !m.searchDialog.isShowing());
		assertEquals(Arrays.asList("in.txt"), names(m));
		itemButton(m, "in.txt", R.id.item_rename);
		m.nameInput.setText("out.txt");
		press(BUTTON_POSITIVE);
		assertEquals(Arrays.asList("k.txt", "out.txt"), names(m));
		itemButton(m, "out.txt", R.id.item_delete);
		press(BUTTON_POSITIVE);
		assertFalse(new File(fs.root, "d/out.txt").exists());
		longPress(m, "k.txt");
		// Search results add a seventh row; row 6 leaves the results and opens the file's folder.
		assertEquals(7, shadowOf(dialog()).getItems().length);
		choose(6);
		assertFalse(m.searchResultsShown);
		assertEquals(new File(fs.root, "d").getPath(), m.currentPath);
	}

	@Test
	public void multiSelectChecksRowsSelectsAllAndClearsOnLeaving() throws Exception {
		fs.file("a.txt", 1);
		fs.file("b.txt", 1);
		fs.folder("d");
		OliveFileManager m = fs.start();
		// Outside select mode the bulk buttons stay disabled.
		assertFalse(m.copyButton.isEnabled() || m.cutButton.isEnabled() || m.deleteButton.isEnabled()
				|| m.compressButton.isEnabled());
		click(m, R.id.select_button);
		assertTrue(m.copyButton.isEnabled() && m.cutButton.isEnabled() && m.deleteButton.isEnabled()
				&& m.compressButton.isEnabled());
		// In select mode each row shows its check image, and clicking that image selects the row
		// just as tapping it does.
		View check = row(m, "a.txt").findViewById(R.id.listcheckImage);
		assertEquals(View.VISIBLE, check.getVisibility());
		check.performClick();
		tap(m, "b.txt");
		tap(m, "d");
		// The second tap on d takes it out of the selection again, leaving only a.txt and b.txt.
		tap(m, "d");
		assertEquals(Arrays.asList(new File(fs.root, "a.txt"), new File(fs.root, "b.txt")), m.selectedFiles);
		click(m, R.id.select_all_button);
		assertEquals(3, m.selectedFiles.size());
		click(m, R.id.select_button);
		assertTrue(m.selectedFiles.isEmpty());
		assertFalse(m.copyButton.isEnabled());
		assertEquals(View.GONE, row(m, "a.txt").findViewById(R.id.listcheckImage).getVisibility());

		// Value 1 under listAndGridTag makes the next start show the grid, where tapping a cell
		// must select just as a list row does.
		prefs("isShowThumbnailFlag").edit().putInt("listAndGridTag", 1).commit();
		OliveFileManager grid = fs.start();
		click(grid, R.id.select_button);
		tap(grid, "b.txt");
		assertEquals(Arrays.asList(new File(fs.root, "b.txt")), grid.selectedFiles);
	}

	@Test
	public void copyKeepsTheSourceCutMovesFoldersWholeAndStarsFollowMovedFiles() throws Exception {
		fs.file("a.txt", 4);
		fs.file("d/x.txt", 2);
		File png = fs.file("p/x.png", 3);
		File t = fs.folder("t");
		OliveFileManager m = fs.start();
		// Row 1 copies; the file is then pasted inside t and the original must stay behind.
		item(m, "a.txt", 1);
		tap(m, "t");
		paste(m);
		assertEquals(4, new File(t, "a.txt").length());
		back(m);
		assertTrue(new File(fs.root, "a.txt").exists());
		click(m, R.id.select_button);
		tap(m, "d");
		click(m, R.id.cut_button);
		tap(m, "t");
		paste(m);
		assertEquals(2, new File(t, "d/x.txt").length());
		assertFalse(new File(fs.root, "d").exists());
		// The listing of t puts the moved folder d before the file a.txt.
		assertEquals(Arrays.asList("d", "a.txt"), names(m));
		// After a cut has been pasted, the paste button is turned off so the same items cannot be
		// pasted twice.
		assertFalse(m.pasteButton.isEnabled());

		tap(m, "d");
		click(m, R.id.select_button);
		tap(m, "x.txt");
		click(m, R.id.copy_button);
		// Back leaves t/d for t, so x.txt is copied one level up beside the folder it came from.
		back(m);
		paste(m);
		assertTrue(new File(t, "d/x.txt").exists() && new File(t, "x.txt").exists());

		// Starting with the starImage extra opens the folder of that file, here p.
		m = fs.start(new Intent().putExtra("starImage", png.getPath()));
		row(m, "x.png").findViewById(R.id.star_image).performClick();
		// Row 2 cuts; the star set on the next-to-last line must follow the file to t.
		item(m, "x.png", 2);
		click(m, R.id.up_button);
		tap(m, "t");
		paste(m);
		String moved = new File(t, "x.png").getPath();
		assertTrue(new File(moved).exists() && !png.exists());
		assertTrue(prefs("starImageFlag").getBoolean(moved, false));
		assertEquals(moved, prefs("starImagePath").getString(moved, null));
		assertFalse(prefs("starImagePath").contains(png.getPath()));
	}

	@Test
	public void compressZipsTheSelectionOrOneItemAndNeverOverwrites() throws Exception {
		fs.file("a.b.txt", 3);
		fs.file("d/b.txt", 2);
		OliveFileManager m = fs.start();
		click(m, R.id.select_button);
		click(m, R.id.compress_button);
		// Compressing with nothing checked only shows a toast.
		assertEquals(m.getString(R.string.unchecked), toast());
		tap(m, "d");
		tap(m, "a.b.txt");
		compress(m, "arc");
		File arc = new File(fs.root, "arc.zip");
		// The name typed gets ".zip" added, and the folder is stored with its own "d/" entry and
		// its contents.
		assertEquals(Arrays.asList("a.b.txt", "d/", "d/b.txt"), entries(arc));
		assertFalse(m.isMultiSelectMode);

		// A one-byte file takes the archive's name, so the second compression to "arc" must leave
		// it as it is.
		Files.write(arc.toPath(), new byte[1]);
		click(m, R.id.select_button);
		tap(m, "d");
		compress(m, "arc");
		assertEquals(1, arc.length());

		// Compressing a single item through the menu drops only the last extension: "a.b.txt"
		// becomes "a.b.zip" and folder "d" becomes "d.zip".
		item(m, "a.b.txt", 4);
		await(() -> !m.progressDialog.isShowing());
		item(m, "d", 4);
		await(() -> !m.progressDialog.isShowing());
		assertEquals(Arrays.asList("a.b.txt"), entries(new File(fs.root, "a.b.zip")));
		assertEquals(Arrays.asList("d/", "d/b.txt"), entries(new File(fs.root, "d.zip")));
	}

	@Test
	public void extractZipOrRarIntoANewFolderNamedAfterItWithoutOverwriting() throws Exception {
		zip(new File(fs.root, "z.zip"), "in/f.txt", "zip text", "g.txt", "g");
		// The rar archive comes from the test resources beside this class.
		Files.copy(FileOpsTest.class.getResourceAsStream("extract/sample.rar"), new File(fs.root, "sample.rar").toPath());
		OliveFileManager m = fs.start();
		// Row 4 extracts into a new folder named after the archive without its extension, here z.
		item(m, "z.zip", 4);
		await(() -> !m.unzipTask.isAlive() && !m.extractDialog.isShowing());
		assertEquals("zip text", read(new File(fs.root, "z/in/f.txt")));
		assertEquals("g", read(new File(fs.root, "z/g.txt")));
		// Changing an extracted file and extracting again checks that existing files are never
		// overwritten.
		Files.write(new File(fs.root, "z/g.txt").toPath(), "mine".getBytes(UTF_8));
		item(m, "z.zip", 4);
		await(() -> !m.unzipTask.isAlive() && !m.extractDialog.isShowing());
		assertEquals("mine", read(new File(fs.root, "z/g.txt")));

		item(m, "sample.rar", 4);
		await(() -> !m.rarTask.isAlive() && !m.extractDialog.isShowing());
		assertEquals("hello rar\n", read(new File(fs.root, "sample/a.txt")));
		assertEquals("inner\n", read(new File(fs.root, "sample/d/b.txt")));
		assertTrue(names(m).contains("sample"));
		// Null means no toast was shown, so neither extraction reported an error.
		assertNull(toast());
	}

	@Test
	public void hidingACompressionOrExtractionLetsItFinishWithoutTheCancelToast() throws Exception {
		fs.file("zd/b.txt", 2);
		zip(new File(fs.root, "z.zip"), "f.txt", "f");
		OliveFileManager m = fs.start();
		// Searching first makes the compress and extract below run from the search-results menu.
		m.searchInput.setText("z");
		click(m, R.id.search_button);
		press(BUTTON_POSITIVE);
		await(() -> !m.searchDialog.isShowing());
		item(m, "zd", 4);
		// The progress dialog's positive button hides the dialog; the job must still finish.
		Button hide = m.progressDialog.getButton(BUTTON_POSITIVE);
		assertEquals(m.getString(R.string.hidden), hide.getText().toString());
		hide.performClick();
		// Waiting on the shown names also checks that the listing is refreshed once the hidden job
		// ends.
		await(() -> names(m).contains("zd.zip"));
		item(m, "z.zip", 4);
		hide = m.extractDialog.getButton(BUTTON_POSITIVE);
		assertEquals(m.getString(R.string.hidden), hide.getText().toString());
		hide.performClick();
		await(() -> names(m).contains("z"));
		assertEquals("f", read(new File(fs.root, "z/f.txt")));
		assertEquals(Arrays.asList("zd/", "zd/b.txt"), entries(new File(fs.root, "zd.zip")));
		// Hiding must not count as cancelling, so no toast appears.
		assertNull(toast());
	}

	@Test
	public void deletingTheSelectionClearsTheStarsOfItsFiles() throws Exception {
		File a = fs.file("a.txt", 1);
		File b = fs.file("b.txt", 1);
		OliveFileManager m = fs.start();
		row(m, "a.txt").findViewById(R.id.star_image).performClick();
		row(m, "b.txt").findViewById(R.id.star_image).performClick();
		click(m, R.id.select_button);
		tap(m, "a.txt");
		click(m, R.id.delete_button);
		press(BUTTON_POSITIVE);
		assertFalse(a.exists());
		// The default true makes this fail unless the flag was removed or set to false.
		assertFalse(prefs("starImageFlag").getBoolean(a.getPath(), true));
		assertFalse(prefs("starImagePath").contains(a.getPath()));
		// Only the deleted file loses its star; b.txt keeps it.
		assertTrue(prefs("starImagePath").contains(b.getPath()));
		assertEquals(Arrays.asList("b.txt"), names(m));
	}
}
