/*
 * Shared fixture for the cloud-drive tests. Its static block runs on first use of the class,
 * before any test builds an activity. It makes a temporary drive folder, starts KuaipanServerStub
 * on it, and points the lanrobex.kuaipan.api property at that server's port. reset and cleanUp
 * wrap each test. open() signs in through storeToken and then builds the activity. The list
 * helpers click, nameAt, position and menu locate rows by name, so tests never depend on row
 * indexes.
 */
package com.lanrobex.fm.kuaipan;

import static com.lanrobex.fm.TestSupport.delete;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.lanrobex.fm.kuaipanapi.AppConstaint;
import com.lanrobex.fm.kuaipanapi.netbase.OpenApi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper of the cloud-drive area: one stand-in OpenAPI server on 127.0.0.1 for the whole run
 * (the app reads its address once, through lanrobex.kuaipan.api), its drive folder, a local folder
 * under /mnt/sdcard, and waiting for the app's worker threads and handlers.
 */
final class KuaipanTestDrive {
	static final File drive;
	static final KuaipanServerStub server;
	static final String LOCAL = "/mnt/sdcard/kuaipan-test";
	/**
	 * Evaluated once, when the class loads, so cleanUp removes /mnt/sdcard only if this run
	 * created it. File.delete also leaves it in place if anything is still inside.
	 */
	private static final boolean sdcardMade = !new File("/mnt/sdcard").exists();

	static {
		try {
			drive = Files.createTempDirectory("kuaipan-drive").toFile();
			// Port 0 lets the server take any free port, and port() reports the actual one for the
			// property below. An IOException here fails class loading, and every test using the
			// class fails with it.
			server = new KuaipanServerStub(0, drive, "tester", 7);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("lanrobex.kuaipan.api", "http://127.0.0.1:" + server.port());
	}

	/** An empty drive and local folder. */
	static void reset() {
		// The drive keeps the same path after being deleted and recreated, so the server, which
		// was given this File once, goes on serving it.
		delete(drive);
		delete(new File(LOCAL));
		drive.mkdirs();
		new File(LOCAL).mkdirs();
	}

	static void cleanUp() {
		delete(drive);
		delete(new File(LOCAL));
		if (sdcardMade) {
			new File("/mnt/sdcard").delete();
		}
	}

	static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Signs in at the stand-in as OAuthWebViewClient does and stores the tokens as it does. */
	static void storeToken() throws IOException {
		OpenApi api = ApiProvider.getInstance();
		// Clearing auth first makes requestToken start a new exchange, and clearing it again after
		// saving means the activity can only sign in from the saved preferences.
		AppConstaint.auth = null;
		api.requestToken();
		api.login();
		// commit writes synchronously, so the tokens are in place before open() builds the
		// activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("kuaipan", Context.MODE_PRIVATE).edit()
				.putString("oauth_token", AppConstaint.auth.getOauth_token())
				.putString("oauth_token_secret", AppConstaint.auth.getOauth_token_secret()).commit();
		AppConstaint.auth = null;
	}

	static KuaipanActivity open() throws IOException {
		storeToken();
		return Robolectric.buildActivity(KuaipanActivity.class).setup().get();
	}

	static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(nameAt(list, i))) {
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	static String nameAt(ListView list, int i) {
		Object item = list.getAdapter().getItem(i);
		// Local lists hold FileItem rows and the remote list holds FileInfo rows. Any other item
		// type fails the cast.
		return item instanceof com.lanrobex.fm.FileItem ? ((com.lanrobex.fm.FileItem) item).getName()
				: ((com.lanrobex.fm.kuaipanapi.model.FileInfo) item).getName();
	}

	static void click(ListView list, String name) {
		int i = position(list, name);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		ShadowLooper.idleMainLooper();
	}

	/** Long-presses a drive row and picks entry which of the kuaipanlongclick menu. */
	static void menu(KuaipanActivity activity, String name, int which) {
		ListView list = activity.findViewById(com.lanrobex.fm.R.id.kuaipan_remote_list);
		int i = position(list, name);
		View row = list.getAdapter().getView(i, null, list);
		// The long-click listener is called directly with a freshly built row.
		list.getOnItemLongClickListener().onItemLongClick(list, row, i, i);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the title ensures the menu belongs to the named row and not to an older dialog.
		assertEquals(name, shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(which);
		ShadowLooper.idleMainLooper();
	}
}
