package com.lanrobex.fm.update;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.lanrobex.fm.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;

import com.lanrobex.fm.OliveFileManager;
import com.lanrobex.fm.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** The update check, the download without a market app, and OfficeFileService, against UpdateServerStub. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	private static final File INI = new File("/data/data/com.lanrobex.fm/update.ini");
	private static final String APK_TYPE = "application/vnd.android.package-archive";
	private static final byte[] APK = "stand-in apk".getBytes(StandardCharsets.UTF_8);
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<File> madeDirs = new ArrayList<>();
	private final List<UpdateServerStub> servers = new ArrayList<>();
	private File served;
	private File download;

	@Before
	public void setUp() throws Exception {
		for (File d = INI.getParentFile(); !d.exists(); d = d.getParentFile()) {
			madeDirs.add(0, d);
		}
		INI.getParentFile().mkdirs();
		writeIni(System.currentTimeMillis() - 8 * DAY); // a week has passed: the check is due
		served = File.createTempFile("served", ".apk");
		Files.write(served.toPath(), APK);
		download = new File(app.getExternalFilesDir(null), app.getString(R.string.app_file));
		// no market app: an intent nothing handles throws ActivityNotFoundException; the installer exists
		shadowOf(app).checkActivities(true);
		ResolveInfo installer = new ResolveInfo();
		installer.activityInfo = new ActivityInfo();
		installer.activityInfo.packageName = "com.android.packageinstaller";
		installer.activityInfo.name = "com.android.packageinstaller.InstallStart";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
				.setDataAndType(Uri.fromFile(download), APK_TYPE), installer);
	}

	@After
	public void tearDown() {
		for (UpdateServerStub s : servers) {
			s.stop();
		}
		System.clearProperty("lanrobex.update.url");
		System.clearProperty("lanrobex.office.url");
		INI.delete();
		served.delete();
		download.delete();
		for (int i = madeDirs.size() - 1; i >= 0; i--) {
			madeDirs.get(i).delete();
		}
	}

	@Test
	public void noNetworkShowsDisconnectedDialogAndOkClosesTheScreen() throws Exception {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		OfficeChecker checker = startApp();
		AlertDialog dialog = awaitDialog(app.getString(R.string.notify_check_wifi));
		assertEquals(app.getString(R.string.network_disconnected), shadowOf(dialog).getTitle());
		click(dialog, BUTTON_POSITIVE);
		assertTrue(checker.isFinishing());
	}

	@Test
	public void upToDateShowsDialogAndRecordsTheCheckDate() throws Exception {
		server(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, "0");
		OfficeChecker checker = startApp();
		click(awaitDialog(app.getString(R.string.up_to_date)), BUTTON_POSITIVE);
		assertTrue(checker.isFinishing());
		long recorded = Long.parseLong(Files.readAllLines(INI.toPath()).get(0));
		assertTrue(System.currentTimeMillis() - recorded < 60000);
		assertNull("checked again within a week", startApp());
	}

	@Test
	public void newVersionDownloadsWithoutMarketAndCancelQuitsOnlyWhenForced() throws Exception {
		UpdateServerStub forced = server("2.0", "1");
		OfficeChecker checker = startApp();
		AlertDialog dialog = awaitDialog("2.0");
		assertEquals(app.getString(R.string.find_new_version), shadowOf(dialog).getTitle());
		click(dialog, BUTTON_POSITIVE);
		assertTrue(checker.isFinishing());
		Intent downloader = awaitStarted(OfficeDownloader.class.getName());
		assertEquals(forced.fileUrl(), downloader.getStringExtra("url"));
		Robolectric.buildActivity(OfficeDownloader.class, downloader).setup();
		assertEquals(Uri.fromFile(download), awaitStarted(APK_TYPE).getData());
		assertArrayEquals(APK, Files.readAllBytes(download.toPath()));

		Robolectric.buildActivity(OfficeChecker.class).setup();
		click(awaitDialog("2.0"), BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowProcess.clearKilledProcesses();
		server("2.0", "0");
		checker = Robolectric.buildActivity(OfficeChecker.class).setup().get();
		click(awaitDialog("2.0"), BUTTON_NEGATIVE);
		assertTrue(checker.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void serverNotAnsweringShowsBusyDialog() throws Exception {
		server("2.0", "0").stop();
		OfficeChecker checker = startApp();
		click(awaitDialog(app.getString(R.string.network_busy)), BUTTON_POSITIVE);
		assertTrue(checker.isFinishing());
	}

	@Test
	public void serverErrorOnTheCheckShowsBusyDialogAndKeepsTheAppRunning() throws Exception {
		System.setProperty("lanrobex.update.url", server("2.0", "0").checkUrl().replace("version", "missing")); // 404
		OfficeChecker checker = startApp();
		click(awaitDialog(app.getString(R.string.network_busy)), BUTTON_POSITIVE);
		assertTrue(checker.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void downloadGoesToTheAppsOwnFolderAndAMissingFileIsAFailedDownload() throws Exception {
		UpdateServerStub server = server("2.0", "0");
		Robolectric.buildActivity(OfficeDownloader.class, new Intent().putExtra("url", server.fileUrl())).setup();
		assertEquals(Uri.fromFile(download), awaitStarted(APK_TYPE).getData());
		assertFalse(new File(Environment.getExternalStorageDirectory(), download.getName()).exists());
		served.delete(); // the server answers 404
		Robolectric.buildActivity(OfficeDownloader.class, new Intent().putExtra("url", server.fileUrl())).setup();
		awaitStarted(OliveFileManager.class.getName());
	}

	@Test
	public void fileServiceDeletesTheDownloadedFileAndStopsAlsoWithoutOne() throws Exception {
		writeIni(System.currentTimeMillis());
		assertNull(startApp());
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(OfficeFileService.class.getName(), start.getComponent().getClassName());
		Files.write(download.toPath(), APK);
		for (int run = 0; run < 2; run++) { // with the file, then without one
			ServiceController<OfficeFileService> service = Robolectric.buildService(OfficeFileService.class, start)
					.create().startCommand(0, run + 1);
			await(() -> shadowOf(service.get()).isStoppedBySelf() && !cleanupRunning());
			assertFalse(download.exists());
		}
	}

	@Test
	public void officeOfferWithoutMarketOpensTheDownloaderAndAFailedDownloadReturnsToTheMainScreen()
			throws Exception {
		writeIni(System.currentTimeMillis());
		UpdateServerStub gone = server("2.0", "0");
		gone.stop(); // nothing answers at its file url
		System.setProperty("lanrobex.office.url", gone.fileUrl());
		Intent downloader = null;
		for (int button : new int[] {BUTTON_POSITIVE, BUTTON_NEUTRAL}) { // OpenMarketListener, MarketDownloadListener
			OliveFileManager main = Robolectric.buildActivity(OliveFileManager.class).setup().get();
			shadowOf(main).clickMenuItem(R.id.menu_office);
			click(ShadowAlertDialog.getLatestAlertDialog(), button);
			downloader = awaitStarted(OfficeDownloader.class.getName());
			assertEquals(gone.fileUrl(), downloader.getStringExtra("url"));
		}
		OfficeDownloader failed = Robolectric.buildActivity(OfficeDownloader.class, downloader).setup().get();
		awaitStarted(OliveFileManager.class.getName());
		assertTrue(failed.isFinishing());
	}

	private static boolean cleanupRunning() {
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().equals(FileCleanupRunnable.class.getName())));
	}

	private UpdateServerStub server(String version, String force) throws Exception {
		UpdateServerStub server = new UpdateServerStub(0, version, force, served);
		servers.add(server);
		System.setProperty("lanrobex.update.url", server.checkUrl());
		return server;
	}

	private static void writeIni(long time) throws Exception {
		Files.write(INI.toPath(), (time + "\n").getBytes(StandardCharsets.UTF_8));
	}

	/** Starts the app as the launcher does; the update check screen it opens, or null when none. */
	private OfficeChecker startApp() {
		Robolectric.buildActivity(OliveFileManager.class).setup();
		ShadowLooper.idleMainLooper();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
			if (OfficeChecker.class.getName().equals(name(i))) {
				return Robolectric.buildActivity(OfficeChecker.class, i).setup().get();
			}
		}
		return null;
	}

	private static String name(Intent i) {
		return i.getComponent() != null ? i.getComponent().getClassName() : i.getType();
	}

	/** The next started activity of that class (or, for an implicit intent, that type), from any thread. */
	private Intent awaitStarted(String name) throws InterruptedException {
		Intent[] started = new Intent[1];
		await(() -> {
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
				if (name.equals(name(i))) {
					started[0] = i;
					return true;
				}
			}
			return false;
		});
		return started[0];
	}

	private static AlertDialog awaitDialog(String message) throws InterruptedException {
		await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}
}
