/*
 * Drives KuaipanActivity against the cloud-drive server that KuaipanTestDrive starts, with a fresh
 * drive for each test: the folder docs holding b.txt with ten bytes, and a.zip with 1536 bytes.
 * Tests act through the remote list, its long-press menu, the local list and the dialogs. They
 * then check three things: the listing as a space-joined string of names, the toast text, and the
 * files the server's drive folder or LOCAL end up holding. Work the app does on its own threads is
 * waited for with await on the relevant dialog closing. Long-press menu entries are picked by
 * index: 0 copy, 1 delete, 2 rename, 3 download.
 */
package com.lanrobex.fm.kuaipan;

import static com.lanrobex.fm.kuaipan.KuaipanTestDrive.LOCAL;
import static com.lanrobex.fm.kuaipan.KuaipanTestDrive.click;
import static com.lanrobex.fm.kuaipan.KuaipanTestDrive.drive;
import static com.lanrobex.fm.kuaipan.KuaipanTestDrive.menu;
import static com.lanrobex.fm.kuaipan.KuaipanTestDrive.nameAt;
import static com.lanrobex.fm.TestSupport.await;
import static com.lanrobex.fm.kuaipan.KuaipanTestDrive.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.netbase.BaseTransformListener;
import com.lanrobex.fm.kuaipanapi.netbase.NetException;
import com.lanrobex.fm.kuaipanapi.netbase.NetException.NetError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KuaipanActivityTest {
	private KuaipanActivity activity;
	private ListView remote;

	@Before
	public void setUp() throws Exception {
		// Clears the drive and LOCAL before writing the fixture files, so no test sees another's
		// leftovers.
		KuaipanTestDrive.reset();
		write(new File(drive, "docs/b.txt"), "0123456789");
		// A size of 1536 bytes is exactly 1.5 KiB, which gives the "1.50KB" the browsing test
		// expects.
		Files.write(new File(drive, "a.zip").toPath(), new byte[1536]);
		// open() stores a signed-in token first, so the activity lists the drive's root on
		// creation.
		activity = KuaipanTestDrive.open();
		remote = activity.findViewById(R.id.kuaipan_remote_list);
	}

	@After
	public void tearDown() {
		KuaipanTestDrive.cleanUp();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Names are joined in adapter order, so each assertion fixes the sort order too; folders come
	 * before files in the expected strings.
	 */
	private String listed() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < remote.getAdapter().getCount(); i++) {
			sb.append(nameAt(remote, i)).append(' ');
		}
		return sb.toString().trim();
	}

	/** Types into the latest dialog's text field and presses its OK button. */
	private AlertDialog enter(String name) {
		// The dialog that the preceding click or menu pick opened is the latest one Robolectric
		// saw.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.dialog_compression)).setText(name);
		ok(dialog);
		return dialog;
	}

	/** Presses the dialog's OK button; its handler runs on the main looper. */
	private static void ok(AlertDialog dialog) {
		// This clicks the real positive button, so the dialog's own checks of the entered name
		// run.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Compares pixels with Bitmap.sameAs against the decoded resource, because the ImageView holds
	 * a separately decoded copy rather than the same object.
	 */
	private boolean sameIcon(View row, int id, int drawable) {
		ImageView icon = row.findViewById(id);
		return ((BitmapDrawable) icon.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(activity.getResources(), drawable));
	}

	@Test
	public void browsesFoldersWithIconsSizesAndDatesAndGoesBackUp() {
		assertEquals("/", text(R.id.kuaipan_remote_path));
		assertEquals("docs a.zip", listed());
		View folder = remote.getAdapter().getView(0, null, remote);
		assertTrue(sameIcon(folder, R.id.kuaipai_listview_file_imageview, R.drawable.file_item_folder_ico));
		// A folder row leaves the size text empty.
		assertEquals("", ((TextView) folder.findViewById(R.id.kuaipan_listview_size_text)).getText().toString());
		View zip = remote.getAdapter().getView(1, null, remote);
		assertTrue(sameIcon(zip, R.id.kuaipai_listview_file_imageview, R.drawable.yasuo));
		assertEquals("1.50KB", ((TextView) zip.findViewById(R.id.kuaipan_listview_size_text)).getText().toString());
		// The date text follows the drive file's modification time, formatted to the minute in the
		// default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(new File(drive, "a.zip").lastModified())),
				((TextView) zip.findViewById(R.id.kuaipan_listview_date_text)).getText().toString());

		click(remote, "docs");
		assertEquals("/docs/", text(R.id.kuaipan_remote_path));
		assertEquals("b.txt", listed());
		// Tapping a file on the drive opens nothing and only shows a hint toast.
		click(remote, "b.txt");
		assertEquals("长按进行相关操作", ShadowToast.getTextOfLatestToast());
		// Back goes up one drive folder rather than leaving the screen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("/", text(R.id.kuaipan_remote_path));
		assertEquals("docs a.zip", listed());
	}

	@Test
	public void createsAFolderAndRefusesAnEmptyOrExistingName() throws Exception {
		activity.findViewById(R.id.kuaipan_new_folder).performClick();
		// A name of spaces only is refused, so the check runs on the trimmed name.
		AlertDialog first = enter("  ");
		assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
		AlertDialog again = enter("docs");
		// Each refusal shows a toast and opens a new dialog for the next try, so the second dialog
		// must be a different object.
		assertNotSame(first, again);
		assertEquals("文件名已存在，请重试", ShadowToast.getTextOfLatestToast());
		// This name, with a space and non-ASCII characters, must travel to the server and back
		// intact.
		enter("新建 1");
		// Creation runs off the main thread. The dialog closing marks its end.
		await(() -> !activity.createFolderDialog.isShowing());
		assertTrue(new File(drive, "新建 1").isDirectory());
		assertEquals("docs 新建 1 a.zip", listed());
	}

	@Test
	public void copiesAndPastesThenRenamesThenDeletes() throws Exception {
		menu(activity, "a.zip", 0);
		click(remote, "docs");
		activity.findViewById(R.id.kuaipan_paste).performClick();
		// The paste is done once its progress dialog has closed.
		await(() -> !activity.pasteDialog.isShowing());
		assertEquals("a.zip b.txt", listed());
		// The full length checks that the copy carried all 1536 bytes, not only that an entry
		// appeared.
		assertEquals(1536, new File(drive, "docs/a.zip").length());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		menu(activity, "a.zip", 2);
		// Renaming to the name of the existing folder docs is refused with a toast, and a.zip is
		// left in place.
		enter("docs");
		assertEquals("该名称已经存在", ShadowToast.getTextOfLatestToast());
		menu(activity, "a.zip", 2);
		enter("c.zip");
		await(() -> !activity.renameDialog.isShowing());
		assertEquals("docs c.zip", listed());
		assertFalse(new File(drive, "a.zip").exists());

		// Delete needs no await: the listing and the drive folder have changed once the menu
		// click's looper work has run.
		menu(activity, "c.zip", 1);
		assertEquals("docs", listed());
		assertFalse(new File(drive, "c.zip").exists());
	}

	@Test
	public void downloadsIntoTheLocalFolderShown() throws Exception {
		ListView local = activity.findViewById(R.id.kuaipan_local_list);
		// Entering this folder in the local list sets the download target to LOCAL.
		click(local, "kuaipan-test");
		assertEquals(LOCAL, text(R.id.kuaipan_local_path));
		click(remote, "docs");
		menu(activity, "b.txt", 3);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		await(() -> !activity.downloadDialog.isShowing());
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0123456789", new String(Files.readAllBytes(new File(LOCAL, "b.txt").toPath()), StandardCharsets.UTF_8));

		// A second download of the same file is refused at once because LOCAL already has b.txt,
		// so there is no progress dialog to wait for.
		menu(activity, "b.txt", 3);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("本地文件已存在", ShadowToast.getTextOfLatestToast());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Folders are refused for download before anything is fetched.
		menu(activity, "docs", 3);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("不支持文件夹的下载", ShadowToast.getTextOfLatestToast());

		// The local parent button climbs from LOCAL to its parent folder.
		activity.findViewById(R.id.kuaipan_local_parent).performClick();
		assertEquals("/mnt/sdcard", text(R.id.kuaipan_local_path));
	}

	@Test
	public void aFailedDownloadLeavesNoLocalFile() throws Exception {
		click(activity.findViewById(R.id.kuaipan_local_list), "kuaipan-test");
		click(remote, "docs");
		// The file disappears from the drive after it was listed, so the listing still offers it
		// and the server then answers the download with an error.
		new File(drive, "docs/b.txt").delete();
		menu(activity, "b.txt", 3);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		await(() -> !activity.downloadDialog.isShowing());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		// The failed download must not leave an empty or partial b.txt behind in LOCAL.
		assertFalse(new File(LOCAL, "b.txt").exists());
	}

	/**
	 * Returns null when the call completes, or the NetError it failed with. Because a Runnable
	 * cannot throw checked exceptions, NetException is unchecked.
	 */
	private static NetError error(Runnable call) {
		try {
			call.run();
			return null;
		} catch (NetException e) {
			return e.getError();
		}
	}

	@Test
	public void aMissingFileIsReportedAsNotExisting() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BaseTransformListener l = new BaseTransformListener();
		assertEquals(NetError.file_not_exist, error(() -> activity.kuaipanApi.download("/none.txt", out, 0, l)));
		// The stand-in serves neither thumbnails nor document views: it answers 404 to those too.
		assertEquals(NetError.file_not_exist, error(() -> activity.kuaipanApi.thumbnail("/none.jpg", out, l)));
		assertEquals(NetError.file_not_exist, error(() -> activity.kuaipanApi.documentView("/none.doc", out, l)));
		assertNull(error(() -> activity.kuaipanApi.download("/a.zip", out, 0, l)));
		assertEquals(1536, out.size());
	}

	@Test
	public void anUploadClosesTheLocalFile() throws Exception {
		// The upload is called directly and runs on this thread, so the checks below follow it
		// without waiting.
		File file = write(new File(LOCAL, "up.txt"), "uploaded");
		activity.kuaipanApi.upload("/up.txt", file, new BaseTransformListener());
		assertTrue(new File(drive, "up.txt").exists());
		// This process's open files, as Linux lists them.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// Each entry under /proc/self/fd is a link to an open file. Canonicalising it gives
			// that file's path, which must never be the uploaded file.
			assertNotEquals(file.getCanonicalFile(), fd.getCanonicalFile());
		}
	}

	@Test
	public void uploadsTheFileChosenInTheLocalList() throws Exception {
		write(new File(LOCAL, "sub/up.txt"), "uploaded");
		// OK with nothing chosen in the upload dialog only shows a toast.
		activity.findViewById(R.id.kuaipan_upload).performClick();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("没有选中任何文件", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.kuaipan_upload).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.findViewById(R.id.kuaipan_upload_list);
		click(list, "kuaipan-test");
		click(list, "sub");
		// The dialog's parent button moves the main screen's local path too: it reads LOCAL after
		// climbing out of sub.
		dialog.findViewById(R.id.kuaipan_upload_parent).performClick();
		assertEquals(LOCAL, text(R.id.kuaipan_local_path));
		click(list, "sub");
		click(list, "up.txt");
		// up.txt is the only entry in sub, so choosing it stores position 0.
		assertEquals(0, activity.selectedPosition);
		ok(dialog);
		await(() -> !activity.uploadDialog.isShowing());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("uploaded", new String(Files.readAllBytes(new File(drive, "up.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("docs a.zip up.txt", listed());

		// The choice outlives the dialog: pressing OK again uploads the same file, which the drive
		// now has, so the "already exists" toast appears instead of the "nothing chosen" one.
		activity.findViewById(R.id.kuaipan_upload).performClick();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("上传文件已存在", ShadowToast.getTextOfLatestToast());
	}
}
