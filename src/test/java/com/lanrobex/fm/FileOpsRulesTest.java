/*
 * Robolectric tests that drive the main OliveFileManager screen through the MainScreenTestSupport
 * and FileOpsTest helpers. They cover three rules: paste refuses a folder into itself or below it
 * and skips names that already exist; a zip made from a selection extracts back to every file and
 * empty folder; and cancelling paste, compression or extraction stops the worker at the next
 * entry. The cancel test makes workers block on named pipes made with mkfifo, so a dialog button
 * can be pressed while a chosen entry is in progress.
 */
package com.lanrobex.fm;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.lanrobex.fm.FileOpsTest.compress;
import static com.lanrobex.fm.FileOpsTest.entries;
import static com.lanrobex.fm.FileOpsTest.item;
import static com.lanrobex.fm.FileOpsTest.paste;
import static com.lanrobex.fm.FileOpsTest.read;
import static com.lanrobex.fm.FileOpsTest.toast;
import static com.lanrobex.fm.TestSupport.await;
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

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the file operations rest on: paste refusal and conflicts, the zip round trip, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class FileOpsRulesTest {
	/**
	 * A new helper for each test; tearDown deletes what it made.
	 */
	private MainScreenTestSupport fs;

	@Before
	public void setUp() throws Exception {
		fs = new MainScreenTestSupport();
	}

	@After
	public void tearDown() {
		fs.delete();
	}

	/**
	 * fs.file makes the file with the given size, here 0, and the text then replaces that content.
	 */
	private File text(String relative, String text) throws Exception {
		File f = fs.file(relative, 0);
		Files.write(f.toPath(), text.getBytes(UTF_8));
		return f;
	}

	@Test
	public void pasteRefusesAFolderIntoItselfOrItsSubfoldersAndSkipsNamesThatExistCountingThem() throws Exception {
		// ab shares the prefix a without being inside it. t already holds X.TXT and y.txt of 9
		// bytes each.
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
		// Item menu entry 1 copies a to the clipboard; the paste targets are then chosen by
		// tapping.
		item(m, "a", 1);
		tap(m, "a");
		// Pasting a into a itself is refused with the is_source_file_folder toast.
		paste(m);
		assertEquals(refused, toast());
		back(m);
		item(m, "a", 1);
		tap(m, "a");
		// Pasting into a/sub, which lies below the source, is refused the same way, and no copy
		// appears in either place.
		tap(m, "sub");
		paste(m);
		assertEquals(refused, toast());
		assertFalse(new File(fs.root, "a/a").exists() || new File(fs.root, "a/sub/a").exists());

		back(m);
		back(m);
		item(m, "a", 1);
		// ab only shares a name prefix, so this paste goes through and brings the nested file
		// along.
		tap(m, "ab");
		paste(m);
		assertTrue(new File(fs.root, "ab/a/sub/s.txt").exists());
		back(m);
		item(m, "x.txt", 1);
		tap(m, "p");
		tap(m, "q");
		paste(m);
		// A single file is copied two levels deep with its 5 bytes intact, and no toast appears.
		assertEquals(5, new File(fs.root, "p/q/x.txt").length());
		assertNull(toast());

		back(m);
		back(m);
		click(m, R.id.select_button);
		// Three root files are chosen in select mode and copied together into t.
		for (String name : new String[] { "c.txt", "x.txt", "y.txt" }) {
			tap(m, name);
		}
		click(m, R.id.copy_button);
		click(m, R.id.up_button); // leaves select mode, keeping the clipboard
		tap(m, "t");
		paste(m);
		// Two names count as existing: x.txt clashes with X.TXT regardless of case, and y.txt
		// matches exactly. So the toast reads have + 2 + ge and only c.txt is copied.
		assertEquals(m.getString(R.string.have) + "2" + m.getString(R.string.ge), toast());
		assertTrue(new File(fs.root, "t/c.txt").exists() && new File(fs.root, "x.txt").exists());
		// The existing files keep their 9 bytes, no lower-case x.txt appears, and the copy leaves
		// the source x.txt at the root.
		assertEquals(Arrays.asList(9L, 9L, false), Arrays.asList(new File(fs.root, "t/X.TXT").length(),
				new File(fs.root, "t/y.txt").length(), new File(fs.root, "t/x.txt").exists()));
	}

	@Test
	public void zipThenExtractRestoresNestedFoldersAndContents() throws Exception {
		// Pairs of a relative path followed by its text content.
		String[] files = { "top/sub/deep/f.txt", "deep", "top/e.txt", "e", "g.txt", "g" };
		for (int i = 0; i < files.length; i += 2) {
			text(files[i], files[i + 1]);
		}
		// An empty folder checks that directories without files survive the round trip.
		fs.folder("top/empty");
		OliveFileManager m = fs.start();
		click(m, R.id.select_button);
		tap(m, "top");
		tap(m, "g.txt");
		// Compresses top and g.txt into rt.zip in the current folder.
		compress(m, "rt");
		// Item menu entry 4 on the zip extracts it into a folder named rt.
		item(m, "rt.zip", 4);
		// Waits for both the unzipTask thread to end and its dialog to close before any file is
		// read.
		await(() -> !m.unzipTask.isAlive() && !m.extractDialog.isShowing());
		for (int i = 0; i < files.length; i += 2) {
			assertEquals(files[i + 1], read(new File(fs.root, "rt/" + files[i])));
		}
		assertTrue(new File(fs.root, "rt/top/empty").isDirectory());
	}

	/**
	 * Presses the dialog's button while the app's worker reads a named pipe, then writes the data: the
	 * worker is held at that entry until the button has acted.
	 */
	private static void pressWhileReading(File fifo, AlertDialog progress, int button, byte[] data) throws Exception {
		OutputStream writer = (OutputStream) open(fifo, true); // opens once the worker opens it to read
		// The worker has opened this entry and is blocked reading it while the button acts.
		progress.getButton(button).performClick();
		// Runs the button's posted work before any data is written, so the cancel is set while the
		// entry is still unfinished.
		ShadowLooper.idleMainLooper();
		try {
			writer.write(data);
		} catch (IOException brokenPipe) {
			// the worker may stop at the flag before it reads the rest
		}
		// Closing gives the worker end of file, so it finishes this entry and then sees the
		// cancel.
		writer.close();
	}

	/** Presses the dialog's button while the app's worker writes into a named pipe, then reads it out. */
	private static int pressWhileWriting(File fifo, AlertDialog progress, int button) throws Exception {
		InputStream reader = new BufferedInputStream((InputStream) open(fifo, false)); // once the worker opens it to write
		progress.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		// Reads until the worker closes its end, so the result is how many bytes it wrote for this
		// entry.
		int length = reader.readAllBytes().length;
		reader.close();
		return length;
	}

	private static Closeable open(File fifo, boolean write) throws Exception {
		// Opening a pipe blocks until the other side opens, so the open runs on another thread and
		// fails after 10 seconds if the worker never gets there.
		return CompletableFuture.supplyAsync(() -> {
			try {
				return write ? new FileOutputStream(fifo) : (Closeable) new FileInputStream(fifo);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}).get(10, TimeUnit.SECONDS);
	}

	/** The toast the worker's handler shows when it ends (the button itself closes the dialog at once). */
	private static String awaitToast() throws InterruptedException {
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return toast();
	}

	private static File fifo(File file) throws Exception {
		// Needs the mkfifo command; a non-zero exit fails the test.
		assertEquals(0, new ProcessBuilder("mkfifo", file.getPath()).start().waitFor());
		return file;
	}

	/** A RAR 4 archive of stored entries (five-character names, then their data), headers made from the fixture's. */
	private static void rar(File rar, Object... namesAndData) throws Exception {
		// Only bytes 0 to 19, 20 to 56 and 145 to 151 of the sample are reused.
		byte[] sample = Files.readAllBytes(new File(FileOpsTest.class.getResource("extract/sample.rar").toURI()).toPath());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(sample, 0, 20); // marker and archive header
		for (int i = 0; i < namesAndData.length; i += 2) {
			byte[] data = (byte[]) namesAndData[i + 1];
			// A fresh 37-byte copy for each entry, so edits made for one entry never carry into
			// the next.
			ByteBuffer header = ByteBuffer.wrap(Arrays.copyOfRange(sample, 20, 57)).order(ByteOrder.LITTLE_ENDIAN);
			header.putInt(7, data.length).putInt(11, data.length).putInt(16, (int) crc(data, 0)); // sizes, data CRC
			// The name is written at offset 32 and fills the last five bytes of the 37, so every
			// name must be exactly five bytes, as ../hd and after are.
			header.position(32);
			header.put(((String) namesAndData[i]).getBytes(UTF_8));
			// Written last because the CRC covers the name. It is the CRC32 of bytes 2 onward, cut
			// to its low 16 bits by the short cast and stored at offset 0.
			header.putShort(0, (short) crc(header.array(), 2));
			out.write(header.array());
			out.write(data);
		}
		out.write(sample, 145, 7); // end of archive
		Files.write(rar.toPath(), out.toByteArray());
	}

	/**
	 * CRC32 of the bytes from the given index to the end; from 0 it covers the whole array.
	 */
	private static long crc(byte[] bytes, int from) {
		CRC32 crc = new CRC32();
		crc.update(bytes, from, bytes.length - from);
		return crc.getValue();
	}

	@Test
	public void cancelStopsPasteCompressionAndExtractionAtTheNextEntryWithTheMatchingToast() throws Exception {
		// src/a is a pipe and the first entry any worker reaches in src; b.txt and c.txt come
		// after it.
		File a = fifo(new File(fs.folder("src"), "a"));
		fs.file("src/b.txt", 1);
		fs.file("src/c.txt", 1);
		File t = fs.folder("t");
		// z.zip is itself a pipe, and the two-entry zip built below is written into it only after
		// the button press.
		File zip = fifo(new File(fs.root, "z.zip"));
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zipped);
		for (String name : new String[] { "1", "2" }) {
			out.putNextEntry(new ZipEntry(name));
			out.write(name.getBytes(UTF_8));
		}
		out.close();
		// Extracting r.rar into r resolves ../hd to this pipe, so the worker blocks while writing
		// the first entry.
		File held = fifo(new File(fs.root, "hd"));
		byte[] big = new byte[1 << 20]; // more than a pipe holds, so the worker waits for the reader
		rar(new File(fs.root, "r.rar"), "../hd", big, "after", big); // the first entry lands on the pipe beside its folder
		OliveFileManager m = fs.start();

		tap(m, "src");
		click(m, R.id.select_all_button); // a, b.txt, c.txt: the pipe first
		click(m, R.id.copy_button);
		click(m, R.id.up_button);
		click(m, R.id.up_button);
		tap(m, "t");
		click(m, R.id.paste_button);
		// On the paste dialog the positive button cancels; empty data lets the entry on the pipe
		// finish.
		pressWhileReading(a, m.pasteDialog, BUTTON_POSITIVE, new byte[0]);
		await(() -> !m.pasteThread.isAlive());
		ShadowLooper.idleMainLooper();
		// Only the pipe entry reached t, and a cancelled paste shows no toast.
		assertEquals(Arrays.asList("a"), Arrays.asList(t.list()));
		assertNull(toast());
		click(m, R.id.up_button);
		tap(m, "src");
		click(m, R.id.select_all_button);
		click(m, R.id.compress_button);
		((EditText) dialog().findViewById(R.id.dialog_compression)).setText("c");
		press(BUTTON_POSITIVE);
		// Here the compression progress dialog's negative button is the one that cancels.
		pressWhileReading(a, m.progressDialog, BUTTON_NEGATIVE, new byte[0]);
		assertEquals(m.getString(R.string.compression_exit), awaitToast());
		// The zip is still written, holding only the entry that was in progress.
		assertEquals(Arrays.asList("a"), entries(new File(fs.root, "src/c.zip")));

		// the item menu's compression and extractions
		item(m, "a", 4);
		// Item menu entry 4 on the pipe compresses it; here the positive button cancels.
		pressWhileReading(a, m.progressDialog, BUTTON_POSITIVE, new byte[0]);
		assertEquals(m.getString(R.string.compression_exit), awaitToast());
		click(m, R.id.up_button);
		// The zip bytes arrive only after the cancel, so entry 1 is extracted and entry 2 is not.
		item(m, "z.zip", 4);
		pressWhileReading(zip, m.extractDialog, BUTTON_POSITIVE, zipped.toByteArray());
		assertEquals(m.getString(R.string.uncompression_exit), awaitToast());
		assertFalse(new File(fs.root, "z/2").exists());
		item(m, "r.rar", 4);
		// The RAR worker still writes all 1 MiB of its first entry, which the reader drains, and
		// then stops before the entry named after.
		assertEquals(big.length, pressWhileWriting(held, m.extractDialog, BUTTON_POSITIVE));
		assertEquals(m.getString(R.string.uncompression_exit), awaitToast());
		// The r folder is created before the first entry, so it exists even though the run was
		// cancelled.
		assertTrue(new File(fs.root, "r").isDirectory());
		assertFalse(new File(fs.root, "r/after").exists());
	}
}
