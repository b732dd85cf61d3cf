/*
 * Robolectric test of DiskAnalysisActivity. It lays out a small tree under the emulated sdcard,
 * starts the activity on it through the toolPath extra, and checks the path, the space lines and
 * the rows. It then walks into a folder and back up. The activity's analysisProgress, lv and
 * backPath fields are read to wait for scans and to check state.
 */
package com.lanrobex.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DiskAnalysisActivityTest {
	private final ScreensTestFiles files = new ScreensTestFiles();
	/**
	 * Tracked so that tearDown removes it even when an assertion fails.
	 */
	private final File root = files.track("/mnt/sdcard/fm-disk-test");

	@After
	public void tearDown() {
		files.remove(root);
	}

	/**
	 * setup runs create, start and resume, so a first visit's scan has already begun when this
	 * returns.
	 */
	private static DiskAnalysisActivity start(String toolPath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiskAnalysisActivity.class)
				.putExtra("toolPath", toolPath);
		return Robolectric.buildActivity(DiskAnalysisActivity.class, intent).setup().get();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits for the scan of a first visit to close its dialog and show the list. */
	private static void scanned(DiskAnalysisActivity activity) throws InterruptedException {
		// The progress dialog must be the latest dialog, which proves a scan started, before the
		// wait for it to close.
		assertSame(activity.analysisProgress, ShadowDialog.getLatestDialog());
		TestSupport.await(() -> !activity.analysisProgress.isShowing());
	}

	private static View row(DiskAnalysisActivity activity, int position) {
		return activity.lv.getAdapter().getView(position, null, activity.lv);
	}

	private static void click(DiskAnalysisActivity activity, int position) {
		// Drains the main looper so the work the click posts runs before the next check.
		activity.lv.performItemClick(row(activity, position), position, position);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void showsSizesCountsAndSpaceThenWalksFoldersNoHigherThanSdcard() throws Exception {
		// sub holds 1536 + 10 = 1546 bytes in total, while top.txt holds 500.
		files.write(root + "/sub/x.bin", new byte[1536]);
		files.write(root + "/sub/deep/y.txt", new byte[10]);
		files.write(root + "/top.txt", new byte[500]);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// ShadowStatFs uses 4096-byte blocks, so 1000 total blocks give 4,096,000 bytes (3.9 MB),
		// 750 used blocks give 2.9 MB, and 250 free blocks give 1000.0 KB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);

		DiskAnalysisActivity activity = start(root.getPath());
		scanned(activity);
		assertEquals(root.getPath(), text(activity.getWindow().getDecorView(), R.id.disk_analysis_path));
		assertEquals("总容量:3.9 MB", text(activity.getWindow().getDecorView(), R.id.disk_analysis_capacity_textview));
		assertEquals("已用:2.9 MB", text(activity.getWindow().getDecorView(), R.id.disk_analysis_haveuse_textview));
		assertEquals("可用:1000.0 KB", text(activity.getWindow().getDecorView(), R.id.disk_analysis_canuse_textview));
		// Folder: its whole total and its own plain files; file: its size.
		assertEquals(2, activity.lv.getAdapter().getCount());
		assertEquals("sub", text(row(activity, 0), R.id.disk_analysis_list_name));
		assertEquals("大小:1.5 KB   ", text(row(activity, 0), R.id.disk_analysis_list_size));
		assertEquals("文件数:1", text(row(activity, 0), R.id.disk_analysis_list_count));
		assertEquals("top.txt", text(row(activity, 1), R.id.disk_analysis_list_name));
		assertEquals("大小:500B", text(row(activity, 1), R.id.disk_analysis_list_size));

		click(activity, 1); // a file does not open
		// backPath is still the root, which shows the click on a file did nothing.
		assertEquals(root.getPath(), activity.backPath);
		click(activity, 0);
		scanned(activity);
		assertEquals(root + "/sub", text(activity.getWindow().getDecorView(), R.id.disk_analysis_path));
		assertEquals("deep", text(row(activity, 0), R.id.disk_analysis_list_name));
		// Inside sub, deep holds 10 bytes and x.bin holds 1536 bytes, shown as 1.50KB.
		assertEquals("大小:10.0   ", text(row(activity, 0), R.id.disk_analysis_list_size));
		assertEquals("大小:1.50KB", text(row(activity, 1), R.id.disk_analysis_list_size));

		// Back to a path already scanned: no new scan, and its folders still open.
		View back = activity.findViewById(R.id.disk_analysis_back_button);
		// Cleared so that any dialog the back press opened would show up as the latest one.
		ShadowDialog.reset();
		back.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(root.getPath(), activity.backPath);
		click(activity, 0);
		assertEquals(root + "/sub", activity.backPath);
		back.performClick();
		// The second press rises above the test root to /mnt/sdcard, a first visit that starts a
		// scan.
		back.performClick();
		TestSupport.await(() -> !activity.analysisProgress.isShowing());
		assertEquals("/mnt/sdcard", activity.backPath);
		// /mnt/sdcard is the top: another press keeps the path and shows no scan.
		back.performClick();
		assertEquals("/mnt/sdcard", activity.backPath);
		assertFalse(activity.analysisProgress.isShowing());

		// A start path outside the sdcard shows /mnt/sdcard instead.
		DiskAnalysisActivity outside = start("/tmp");
		scanned(outside);
		assertEquals("/mnt/sdcard", text(outside.getWindow().getDecorView(), R.id.disk_analysis_path));
	}
}
