package com.lanrobex.fm.clientFTP;

import static com.lanrobex.fm.TestSupport.await;
import static com.lanrobex.fm.TestSupport.delete;
import static com.lanrobex.fm.clientFTP.FtpTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.lanrobex.fm.R;

import org.apache.ftpserver.impl.DefaultFtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

@RunWith(RobolectricTestRunner.class)
public class ClientFTPTest {
	private File home;
	private DefaultFtpServer server;
	/**
	 * True only when mkdirs created /mnt/sdcard, so a folder that was already there is left alone.
	 */
	private boolean madeSdcard;
	private final List<File> made = new ArrayList<File>();

	@Before
	public void setUp() throws Exception {
		home = Files.createTempDirectory("ftphome").toFile();
		new File(home, "docs").mkdir();
		write(new File(home, "docs/inner.txt"), "inner");
		write(new File(home, "b.txt"), "bbb");
		write(new File(home, "a.bin"), "a");
		// A non-ASCII name, which names() and clickRow must match in its UTF-8 form.
		write(new File(home, "中文.txt"), "zh");
		server = startServer(home);
		madeSdcard = SDCARD.mkdirs();
	}

	@After
	public void tearDown() {
		server.stop();
		delete(home);
		for (File f : made) {
			f.delete();
		}
		if (madeSdcard) {
			SDCARD.delete();
		}
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Registers the path for tearDown without creating it, so files the app downloads there are
	 * removed too.
	 */
	private File sdcardFile(String name) {
		File f = new File(SDCARD, name);
		made.add(f);
		return f;
	}

	private static List<String> names(FTPActivity ftp) {
		List<String> names = new ArrayList<String>();
		for (FTPFile f : ftp.remoteFile) {
			// Remote names are passed through ClientFTPUtil.convertString with "UTF-8" before
			// comparing, so they match what the rows show.
			names.add(ClientFTPUtil.convertString(f.getName(), "UTF-8"));
		}
		return names;
	}

	/**
	 * The confirm dialog each transfer button shows comes first; the transfer runs only after its
	 * positive button.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void loginFillsInLastFieldsOpensFtpScreenAndSavesThem() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Seeds the saved login so the screen can be checked to prefill all four fields from it.
		context.getSharedPreferences("FTPlogin", 0).edit().putString("hostName", "10.0.0.9")
				.putString("portName", "2100").putString("userName", "old").putString("password", "pw").commit();
		ClientFTPMainActivity before = org.robolectric.Robolectric.buildActivity(ClientFTPMainActivity.class,
				new Intent(context, ClientFTPMainActivity.class)).setup().get();
		assertEquals("10.0.0.9", before.txtHostName.getText().toString());
		assertEquals("2100", before.txtPortNum.getText().toString());
		assertEquals("old", before.txtUserName.getText().toString());
		assertEquals("pw", before.txtPasswrod.getText().toString());

		// Logs in against the live server; the values entered must then be in the started intent
		// and saved back to FTPlogin.
		ClientFTPMainActivity main = login("" + port(server), "p");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FTPActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("127.0.0.1", intent.getStringExtra("hostName"));
		assertEquals("" + port(server), intent.getStringExtra("portName"));
		assertEquals("u", intent.getStringExtra("userName"));
		assertEquals("p", intent.getStringExtra("password"));
		SharedPreferences saved = context.getSharedPreferences("FTPlogin", 0);
		assertEquals("127.0.0.1", saved.getString("hostName", null));
		assertEquals("" + port(server), saved.getString("portName", null));
		assertEquals("u", saved.getString("userName", null));
		// Closes the client's connection so it does not outlive the test.
		main.ftp.closeConnect();
	}

	@Test
	public void wrongPasswordByEnterKeyAndUnreachableServerGiveToasts() throws Exception {
		final ClientFTPMainActivity main = loginScreen("" + port(server), "wrong");
		// Enter on the password field must log in just as the button does, so the test waits on
		// the same progress dialog.
		main.txtPasswrod.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		main.txtPasswrod.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		await(() -> !main.progressDialog.isShowing());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		int closedPort;
		// Binds a free port and closes it at once, leaving a port with nothing listening, so the
		// connection is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		ClientFTPMainActivity refused = login("" + closedPort, "p");
		assertEquals("登陆失败，请检查服务器名或网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void browseFoldersFirstOpenFolderSwitchToLocalAndBackRefreshes() throws Exception {
		write(sdcardFile("ftp_local_test.txt"), "local");
		FTPActivity ftp = openFtp(server);
		assertFalse(ftp.isLocalView);
		// Folders come before files and then names in order: docs, then a.bin, b.txt and the
		// Chinese name.
		assertEquals(List.of("docs", "a.bin", "b.txt", "中文.txt"), names(ftp));
		clickRow(ftp, "中文.txt");// the row shows the UTF-8 name
		// Clicking a file stores its row index, here 3, as the selection.
		assertEquals(3, ftp.position);

		clickRow(ftp, "docs");
		waitForList(ftp);
		assertEquals(List.of("inner.txt"), names(ftp));
		// Entering a folder clears the selection back to -1.
		assertEquals(-1, ftp.position);

		// Local view swaps the adapter and shows the upload button in place of download.
		ftp.buttonChangeLocal.performClick();
		waitForList(ftp);
		assertTrue(ftp.isLocalView);
		assertEquals(View.VISIBLE, ftp.buttonUploading.getVisibility());
		assertEquals(View.INVISIBLE, ftp.buttonDownload.getVisibility());
		assertSame(ftp.localAdapter, ftp.listMain.getAdapter());
		clickRow(ftp, "ftp_local_test.txt");
		assertEquals("ftp_local_test.txt", ftp.localFile.get(ftp.position).getName());

		// Written while the local view is showing; seeing it after switching back proves the
		// switch lists the server again. The listing is of the home folder, not docs.
		write(new File(home, "new.txt"), "n");
		ftp.buttonChangeRemote.performClick();
		waitForList(ftp);
		assertFalse(ftp.isLocalView);
		assertSame(ftp.remoteAdapter, ftp.listMain.getAdapter());
		assertEquals(List.of("docs", "a.bin", "b.txt", "new.txt", "中文.txt"), names(ftp));
	}

	@Test
	public void downloadSelectedFileOnceOnlyAndNeedsSelection() throws Exception {
		final FTPActivity ftp = openFtp(server);
		// Nothing is selected yet, so the download must end with the unchecked toast.
		ftp.buttonDownload.performClick();
		confirm();
		await(() -> !ftp.downProgressDialog.isShowing());
		assertEquals(ftp.getString(R.string.unchecked), ShadowToast.getTextOfLatestToast());

		File local = sdcardFile("b.txt");
		clickRow(ftp, "b.txt");
		ftp.buttonDownload.performClick();
		confirm();
		await(() -> !ftp.downProgressDialog.isShowing());
		assertEquals(ftp.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
		assertEquals("bbb", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));

		// The server copy changes, but the local b.txt already exists, so the app reports it and
		// keeps the old bytes.
		write(new File(home, "b.txt"), "changed");
		ftp.buttonDownload.performClick();
		confirm();
		await(() -> !ftp.downProgressDialog.isShowing());
		assertEquals(ftp.getString(R.string.already_exist), ShadowToast.getTextOfLatestToast());
		assertEquals("bbb", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));

		// a file gone from the server fails and leaves no partial local file
		File gone = sdcardFile("a.bin");
		// Removed on the server after the listing, so the row is still shown but the transfer
		// fails.
		new File(home, "a.bin").delete();
		clickRow(ftp, "a.bin");
		ftp.buttonDownload.performClick();
		confirm();
		await(() -> !ftp.downProgressDialog.isShowing());
		assertEquals(ftp.getString(R.string.fail_to_down), ShadowToast.getTextOfLatestToast());
		assertFalse(gone.exists());
	}

	@Test
	public void uploadSelectedLocalFileOnceOnly() throws Exception {
		write(sdcardFile("ftp_up_test.txt"), "upload me");
		final FTPActivity ftp = openFtp(server);
		ftp.buttonChangeLocal.performClick();
		waitForList(ftp);
		clickRow(ftp, "ftp_up_test.txt");
		ftp.buttonUploading.performClick();
		confirm();
		await(() -> !ftp.upProgressDialog.isShowing());
		assertEquals(ftp.getString(R.string.upload_successful), ShadowToast.getTextOfLatestToast());
		assertEquals("upload me", new String(Files.readAllBytes(new File(home, "ftp_up_test.txt").toPath()),
				StandardCharsets.UTF_8));

		// The file now exists on the server, so a second upload is refused with already_exist_ftp.
		ftp.buttonUploading.performClick();
		confirm();
		await(() -> !ftp.upProgressDialog.isShowing());
		assertEquals(ftp.getString(R.string.already_exist_ftp), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void disconnectClosesTheConnectionAndLeaves() throws Exception {
		FTPActivity ftp = openFtp(server);
		// Connection count before disconnecting; the wait then needs exactly one fewer, proving
		// the client closed its own connection.
		final int open = server.getServerContext().getFtpStatistics().getCurrentConnectionNumber();
		ftp.findViewById(R.id.button_disconnect).performClick();
		assertTrue(ftp.isFinishing());
		await(() -> server.getServerContext().getFtpStatistics().getCurrentConnectionNumber() == open - 1);
	}
}
