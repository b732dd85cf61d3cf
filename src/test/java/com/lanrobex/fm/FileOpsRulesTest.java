package com.lanrobex.fm;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.lanrobex.fm.FileOpsTest.compress;
import static com.lanrobex.fm.FileOpsTest.entries;
import static com.lanrobex.fm.FileOpsTest.item;
import static com.lanrobex.fm.FileOpsTest.paste;
import static com.lanrobex.fm.FileOpsTest.read;
import static com.lanrobex.fm.FileOpsTest.toast;
import static com.lanrobex.fm.MainScreenTestSupport.await;
import static com.lanrobex.fm.MainScreenTestSupport.back;
import static com.lanrobex.fm.MainScreenTestSupport.click;
import static com.lanrobex.fm.MainScreenTestSupport.dialog;
import static com.lanrobex.fm.MainScreenTestSupport.press;
import static com.lanrobex.fm.MainScreenTestSupport.tap;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The rules the file operations rest on: paste refusal and conflicts, the zip round trip, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class FileOpsRulesTest {
	private static final int MANY = 3000;
	private MainScreenTestSupport fs;

	@Before
	public void setUp() throws Exception {
		fs = new MainScreenTestSupport();
	}

	@After
	public void tearDown() {
		fs.delete();
	}

	private File text(String relative, String text) throws Exception {
		File f = fs.file(relative, 0);
		Files.write(f.toPath(), text.getBytes(UTF_8));
		return f;
	}

	private static int count(File folder) {
		String[] names = folder.list();
		return names == null ? 0 : names.length;
	}

	@Test
	public void pasteRefusesAFolderIntoItselfOrItsSubfoldersAndSkipsNamesThatExistCountingThem() throws Exception {
		fs.file("a/sub/s.txt", 1);
		fs.folder("ab");
		fs.folder("p/q");
		fs.file("c.txt", 1);
		fs.file("x.txt", 5);
		fs.file("y.txt", 1);
		fs.file("t/X.TXT", 9);
		fs.file("t/y.txt", 9);
		OliveFileManager m = fs.start();
		String refused = m.getString(R.string.is_source_file_folder);
		item(m, "a", 1);
		tap(m, "a");
		paste(m);
		assertEquals(refused, toast());
		back(m);
		item(m, "a", 1);
		tap(m, "a");
		tap(m, "sub");
		paste(m);
		assertEquals(refused, toast());
		assertFalse(new File(fs.root, "a/a").exists() || new File(fs.root, "a/sub/a").exists());

		back(m);
		back(m);
		item(m, "a", 1);
		tap(m, "ab");
		paste(m);
		assertTrue(new File(fs.root, "ab/a/sub/s.txt").exists());
		back(m);
		item(m, "x.txt", 1);
		tap(m, "p");
		tap(m, "q");
		paste(m);
		assertEquals(5, new File(fs.root, "p/q/x.txt").length());
		assertNull(toast());

		back(m);
		back(m);
		click(m, R.id.select_button);
		for (String name : new String[] { "c.txt", "x.txt", "y.txt" }) {
			tap(m, name);
		}
		click(m, R.id.copy_button);
		click(m, R.id.up_button); // leaves select mode, keeping the clipboard
		tap(m, "t");
		paste(m);
		assertEquals(m.getString(R.string.have) + "2" + m.getString(R.string.ge), toast());
		assertTrue(new File(fs.root, "t/c.txt").exists() && new File(fs.root, "x.txt").exists());
		assertEquals(Arrays.asList(9L, 9L, false), Arrays.asList(new File(fs.root, "t/X.TXT").length(),
				new File(fs.root, "t/y.txt").length(), new File(fs.root, "t/x.txt").exists()));
	}

	@Test
	public void zipThenExtractRestoresNestedFoldersAndContents() throws Exception {
		String[] files = { "top/sub/deep/f.txt", "deep", "top/e.txt", "e", "g.txt", "g" };
		for (int i = 0; i < files.length; i += 2) {
			text(files[i], files[i + 1]);
		}
		fs.folder("top/empty");
		OliveFileManager m = fs.start();
		click(m, R.id.select_button);
		tap(m, "top");
		tap(m, "g.txt");
		compress(m, "rt");
		item(m, "rt.zip", 4);
		await(() -> !m.unzipTask.isAlive() && !m.extractDialog.isShowing());
		for (int i = 0; i < files.length; i += 2) {
			assertEquals(files[i + 1], read(new File(fs.root, "rt/" + files[i])));
		}
		assertTrue(new File(fs.root, "rt/top/empty").isDirectory());
	}

	/**
	 * Presses the dialog's button while the app's worker reads a named pipe, then ends the pipe: the worker
	 * is held at that entry, so the button acts before the next one (bounded by a 10 s wait).
	 */
	private static void pressWhileReading(File fifo, AlertDialog progress, int button) throws Exception {
		OutputStream writer = CompletableFuture.supplyAsync(() -> {
			try {
				return (OutputStream) new FileOutputStream(fifo); // opens once the worker opens it to read
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}).get(10, TimeUnit.SECONDS);
		progress.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		writer.close();
	}

	/** A RAR 4 archive of MANY stored entries named 00000, 00001, ..., made from the fixture's first entry. */
	private void manyEntryRar(File rar) throws Exception {
		byte[] sample = Files.readAllBytes(new File(FileOpsTest.class.getResource("extract/sample.rar").toURI()).toPath());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(sample, 0, 20); // marker and archive header
		for (int i = 0; i < MANY; i++) {
			byte[] entry = Arrays.copyOfRange(sample, 20, 67); // header of "a.txt" (37 bytes) and its 10 bytes
			System.arraycopy(String.format("%05d", i).getBytes(UTF_8), 0, entry, 32, 5);
			CRC32 crc = new CRC32();
			crc.update(entry, 2, 35);
			entry[0] = (byte) crc.getValue();
			entry[1] = (byte) (crc.getValue() >> 8);
			out.write(entry);
		}
		out.write(sample, 145, 7); // end of archive
		Files.write(rar.toPath(), out.toByteArray());
	}

	@Test
	public void cancelStopsPasteCompressionAndRarExtractionAtTheNextEntryWithTheMatchingToast() throws Exception {
		File a = new File(fs.folder("src"), "a");
		assertEquals(0, new ProcessBuilder("mkfifo", a.getPath()).start().waitFor());
		fs.file("src/b.txt", 1);
		fs.file("src/c.txt", 1);
		File t = fs.folder("t");
		manyEntryRar(new File(fs.root, "many.rar"));
		OliveFileManager m = fs.start();

		tap(m, "src");
		click(m, R.id.select_all_button); // a, b.txt, c.txt: the pipe first
		click(m, R.id.copy_button);
		click(m, R.id.up_button);
		click(m, R.id.up_button);
		tap(m, "t");
		click(m, R.id.paste_button);
		pressWhileReading(a, m.pasteDialog, BUTTON_POSITIVE);
		await(() -> !m.pasteThread.isAlive());
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("a"), Arrays.asList(t.list()));
		assertNull(toast());
		click(m, R.id.up_button);
		tap(m, "src");
		click(m, R.id.select_all_button);
		click(m, R.id.compress_button);
		((EditText) dialog().findViewById(R.id.dialog_compression)).setText("c");
		press(BUTTON_POSITIVE);
		pressWhileReading(a, m.progressDialog, BUTTON_NEGATIVE);
		await(() -> !m.compressTask.isAlive());
		ShadowLooper.idleMainLooper();
		assertEquals(m.getString(R.string.compression_exit), toast());
		assertEquals(Arrays.asList("a"), entries(new File(fs.root, "src/c.zip")));

		// RAR extraction has no pipe to wait on: many entries, and the button once the first is out
		click(m, R.id.up_button);
		item(m, "many.rar", 4);
		File many = new File(fs.root, "many");
		long end = System.currentTimeMillis() + 10000;
		while (count(many) == 0) {
			assertTrue("not started", System.currentTimeMillis() < end);
			Thread.yield();
		}
		m.extractDialog.getButton(BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		await(() -> !m.rarTask.isAlive());
		ShadowLooper.idleMainLooper();
		assertEquals(m.getString(R.string.uncompression_exit), toast());
		assertTrue(count(many) < MANY);
		assertEquals("hello rar\n", read(new File(many, "00000")));
	}
}
