/*
 * Exercises the archive browser screen end to end: each test writes a real .zip or copies a
 * bundled .rar under root, opens ExtractActivity on its file: URI, and drives it through list taps
 * and Back keys. The state checked is the activity's pathText and currentEntries, the toast, and
 * the next intent the activity started. Opening an entry copies it into CACHE and sends an
 * ACTION_VIEW intent. assertOpened checks both. Every created path is tracked through files so
 * that tearDown can remove it.
 */
package com.lanrobex.fm.extract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lanrobex.fm.R;
import com.lanrobex.fm.ScreensTestFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtractActivityTest {
	/**
	 * Folder the activity copies a tapped entry into before opening it. assertOpened and the
	 * read-error tests look for copies directly under this path, by entry name only, with no
	 * folder part.
	 */
	private static final String CACHE = "/mnt/sdcard/.OliveFileManger/zip/";
	private final ScreensTestFiles files = new ScreensTestFiles();
	/**
	 * Parent of every archive the tests write; tearDown removes it after each test.
	 */
	private final File root = files.track("/mnt/sdcard/fm-extract-test");
	{
		files.track(CACHE); // the app makes the cache folder
	}

	@After
	public void tearDown() {
		files.remove(root);
	}

	/**
	 * setup() runs create, start and resume, so the returned activity has already read the archive
	 * and filled its list.
	 */
	private static ExtractActivity open(File archive) {
		// As the main screen opens a tapped .zip or .rar.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtractActivity.class).setData(Uri.fromFile(archive));
		return Robolectric.buildActivity(ExtractActivity.class, intent).setup().get();
	}

	/**
	 * Reads currentEntries in display order, so assertArrayEquals checks the order of the entries
	 * as well as their names.
	 */
	private static String[] names(ExtractActivity activity) {
		String[] names = new String[activity.currentEntries.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((FileEntry) activity.currentEntries.get(i)).getName();
		}
		return names;
	}

	/**
	 * Clicks the first entry whose name matches exactly, passing a freshly built row view. Idling
	 * the main looper lets work the click handler posted finish before the caller asserts. An
	 * unlisted name fails with an AssertionError that carries the name.
	 */
	private static void tap(ExtractActivity activity, String name) {
		ListView list = activity.findViewById(R.id.extract_listview);
		for (int i = 0; i < activity.currentEntries.size(); i++) {
			if (((FileEntry) activity.currentEntries.get(i)).getName().equals(name)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(name);
	}

	/** The tapped entry lands in the cache folder and goes to a viewer app as a file: URI. */
	private void assertOpened(ExtractActivity activity, String name, String content) throws Exception {
		// The copy is registered with files so it is removed along with the test's other paths.
		File cached = files.track(CACHE + name);
		assertEquals(content, new String(Files.readAllBytes(cached.toPath()), "UTF-8"));
		// getNextStartedActivity removes the intent it returns, so a later call sees only
		// activities started after this one.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(cached), view.getData());
	}

	@Test
	public void zipShowsTopLevelWalksFoldersOpensFilesAndRefusesNestedArchives() throws Exception {
		File zip = files.track(root + "/t.zip");
		root.mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// "d/" is an explicit folder entry with no data. Each file holds "text of " plus its full
		// entry path, so content reveals which entry was extracted. For example, in.txt must open
		// as "text of d/in.txt".
		for (String name : new String[] {"d/", "d/in.txt", "top.txt", "n.zip"}) {
			out.putNextEntry(new ZipEntry(name));
			out.write(name.endsWith("/") ? new byte[0] : ("text of " + name).getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();

		ExtractActivity activity = open(zip);
		assertEquals(zip.getPath(), activity.pathText.getText().toString());
		// The top level shows the folder d but not d/in.txt, which only appears after d is
		// entered.
		assertArrayEquals(new String[] {"d", "top.txt", "n.zip"}, names(activity));
		tap(activity, "d");
		assertEquals(zip + "/d", activity.pathText.getText().toString());
		assertArrayEquals(new String[] {"in.txt"}, names(activity));
		tap(activity, "in.txt");
		assertOpened(activity, "in.txt", "text of d/in.txt");
		// Back inside a folder returns to the archive's top level and its listing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(zip.getPath(), activity.pathText.getText().toString());
		assertArrayEquals(new String[] {"d", "top.txt", "n.zip"}, names(activity));
		// A second Back at the top level leaves the path on the archive itself, and the screen
		// keeps answering taps below.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(zip.getPath(), activity.pathText.getText().toString());

		// The earlier viewer intent was already taken at the assertOpened call, so the null below
		// means tapping the nested archive started nothing new.
		tap(activity, "n.zip");
		assertEquals("不能打开压缩文件，请解压后打开", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rarIsReadAndExtractedThroughJunrar() throws Exception {
		// sample.rar (RAR 4, stored): a.txt "hello rar\n", folder d, d\b.txt "inner\n".
		File rar = files.track(root + "/sample.rar");
		root.mkdirs();
		// The resource is resolved relative to this class's package.
		try (InputStream in = getClass().getResourceAsStream("sample.rar")) {
			Files.copy(in, rar.toPath());
		}

		ExtractActivity activity = open(rar);
		assertArrayEquals(new String[] {"a.txt", "d"}, names(activity));
		tap(activity, "d");
		assertArrayEquals(new String[] {"b.txt"}, names(activity));
		tap(activity, "b.txt");
		assertOpened(activity, "b.txt", "inner\n");
	}

	private File zip(String... names) throws Exception {
		File zip = files.track(root + "/t.zip");
		root.mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String name : names) {
			out.putNextEntry(new ZipEntry(name));
			// Repeating the text 200 times makes each file's compressed data far longer than the
			// few bytes the truncation test keeps.
			out.write(name.endsWith("/") ? new byte[0] : ("text of " + name).repeat(200).getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		return zip;
	}

	@Test
	public void zipFolderListsOnlyItsOwnEntries() throws Exception {
		// Two sibling folders check that entering d does not also pick up e's file.
		ExtractActivity activity = open(zip("d/", "d/x.txt", "e/", "e/y.txt"));
		tap(activity, "d");
		assertArrayEquals(new String[] {"x.txt"}, names(activity));
	}

	@Test
	public void rarFolderListsOnlyItsOwnEntries() throws Exception {
		// folders.rar (RAR 4, stored): folders d and e, d\x.txt "x\n", e\y.txt "y\n".
		File rar = files.track(root + "/folders.rar");
		root.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("folders.rar")) {
			Files.copy(in, rar.toPath());
		}
		ExtractActivity activity = open(rar);
		tap(activity, "e");
		assertArrayEquals(new String[] {"y.txt"}, names(activity));
	}

	@Test
	public void zipReadErrorShowsToastAndOpensNothing() throws Exception {
		File zip = zip("cut.txt");
		try (RandomAccessFile f = new RandomAccessFile(zip, "rw")) {
			// A ZIP local header is 30 bytes, plus 7 for the name "cut.txt", which makes 37.
			// Cutting at 45 leaves 8 bytes of the entry's data and no central directory.
			f.setLength(45); // cut inside the entry's data
		}
		ExtractActivity activity = open(zip);
		tap(activity, "cut.txt");
		// Tracking this path removes the partial copy at cleanup whether or not it was left
		// behind.
		files.track(CACHE + "cut.txt"); // the partial copy
		assertEquals("解压失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rarReadErrorShowsToastAndOpensNothing() throws Exception {
		File rar = files.track(root + "/bad.rar");
		root.mkdirs();
		byte[] bytes = getClass().getResourceAsStream("sample.rar").readAllBytes();
		bytes[0x3a] = 'H'; // a.txt now reads "Hello rar\n", which fails its CRC
		Files.write(rar.toPath(), bytes);
		ExtractActivity activity = open(rar);
		tap(activity, "a.txt");
		files.track(CACHE + "a.txt"); // the partial copy
		assertEquals("解压失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
