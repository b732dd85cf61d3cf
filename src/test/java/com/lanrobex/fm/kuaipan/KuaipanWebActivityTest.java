/*
 * Covers sign-in to the cloud drive and the use of the saved token afterwards. The main screen's
 * service menu leads to KuaipanWebActivity when no token is stored, and to KuaipanActivity when
 * one is. The test plays the site's side by calling the WebViewClient's page callbacks itself. The
 * server from KuaipanTestDrive answers the token requests, and reset and cleanUp give each test an
 * empty drive and local folder. SharedPreferences "kuaipan" carries the tokens from the web screen
 * to the drive screen.
 */
package com.lanrobex.fm.kuaipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.lanrobex.fm.OliveFileManager;
import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.AppConstaint;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KuaipanWebActivityTest {
	private static final File INI = new File("/data/data/com.lanrobex.fm/kuaipan.ini");
	/**
	 * An instance field, so it is read before each test, and tearDown deletes the file only when
	 * that test made it.
	 */
	private final boolean iniThere = INI.exists();
	private static final String SITE = "https://www.kuaipan.cn/api.php?ac=open&op=";

	@Before
	public void setUp() {
		KuaipanTestDrive.reset();
	}

	@After
	public void tearDown() {
		KuaipanTestDrive.cleanUp();
		// The service menu notes its check date here when the folder is there.
		if (!iniThere) {
			INI.delete();
		}
	}

	/** Picks the cloud drive (third entry) in the main screen's service menu and presses OK. */
	private static Intent service(OliveFileManager manager) {
		// Item 2 is the third entry, the cloud drive. The main looper is idled so the OK handler
		// has started its activity before the intent is taken.
		shadowOf(manager).clickMenuItem(R.id.menu_service);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(manager).getNextStartedActivity();
	}

	@Test
	public void signInSavesTokensAndOpensTheDriveWhichUsesTheStoredToken() throws Exception {
		KuaipanTestDrive.write(new File(KuaipanTestDrive.drive, "a.txt"), "a");
		OliveFileManager manager = Robolectric.buildActivity(OliveFileManager.class).setup().get();
		// The tokens are cleared between tests, so the menu goes to the sign-in page.
		Intent toWeb = service(manager);
		assertEquals(KuaipanWebActivity.class.getName(), toWeb.getComponent().getClassName());
		KuaipanWebActivity web = Robolectric.buildActivity(KuaipanWebActivity.class, toWeb).setup().get();
		WebView view = web.findViewById(R.id.kuaipan_webview);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The site's part: each page the web view loads starts and finishes.
		String entry = shadowOf(view).getLastLoadedUrl();
		// Starting the entry page is what makes the client fetch a request token and load the
		// authorise page with it.
		client.onPageStarted(view, entry, null);
		String authorise = shadowOf(view).getLastLoadedUrl();
		// The authorise address must carry the request token as a run of word characters after
		// oauth_token=.
		assertTrue(authorise, authorise.matches("https://www\\.kuaipan\\.cn/api\\.php\\?ac=open&op=authorise&oauth_token=\\w+"));
		client.onPageStarted(view, authorise, null);
		client.onPageFinished(view, authorise);
		// Finishing the check page is what exchanges the request token for the access token and
		// saves it.
		client.onPageStarted(view, SITE + "authorisecheck&debug=1", null);
		client.onPageFinished(view, SITE + "authorisecheck&debug=1");

		Intent next = shadowOf(web).getNextStartedActivity();
		assertEquals(KuaipanActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(web.isFinishing());
		SharedPreferences sp = web.getSharedPreferences("kuaipan", Context.MODE_PRIVATE);
		assertEquals(AppConstaint.auth.getOauth_token(), sp.getString("oauth_token", null));
		// The saved token must be the access token, not the request token at the end of the
		// authorise address.
		assertFalse(authorise.endsWith(sp.getString("oauth_token", null)));

		// With the token stored the service menu opens the drive, which uses nothing but that token.
		next = service(manager);
		assertEquals(KuaipanActivity.class.getName(), next.getComponent().getClassName());
		// Clearing the in-memory auth forces the drive to sign its requests with the saved token
		// and secret alone.
		AppConstaint.auth = null;
		KuaipanActivity drive = Robolectric.buildActivity(KuaipanActivity.class, next).setup().get();
		ListView list = drive.findViewById(R.id.kuaipan_remote_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("a.txt", KuaipanTestDrive.nameAt(list, 0));

		// A stored secret that does not match: the stand-in refuses the signature.
		sp.edit().putString("oauth_token_secret", "wrong").commit();
		// The same intent is reused, and a new activity reads the changed secret from the
		// preferences.
		drive = Robolectric.buildActivity(KuaipanActivity.class, next).setup().get();
		assertEquals("签名不正确", ShadowToast.getTextOfLatestToast());
		// After the refusal the drive screen shows an empty listing instead of stale entries.
		assertEquals(0, drive.remoteFiles.size());
	}

	@Test
	public void aFailedSignInAtTheCheckPageSaysSoAndCloses() {
		// Built with no intent data: this test only needs the client's reaction to the check page.
		KuaipanWebActivity web = Robolectric.buildActivity(KuaipanWebActivity.class).setup().get();
		WebView view = web.findViewById(R.id.kuaipan_webview);
		// No request token: the stand-in refuses the access token.
		AppConstaint.auth = null;
		shadowOf(view).getWebViewClient().onPageFinished(view, SITE + "authorisecheck&debug=1");
		assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
		assertTrue(web.isFinishing());
		// A failed exchange saves no token.
		assertNull(web.getSharedPreferences("kuaipan", Context.MODE_PRIVATE).getString("oauth_token", null));
	}
}
