/*
 * Checks the rules the main screen builds on: the sort comparators over FileItem objects made in
 * memory, and, on a started screen, the path history with its saved scroll positions and the
 * refresh that reads the folder on another thread. The sort checks need no storage; the other two
 * use the temporary root from MainScreenTestSupport, set up before and cleared after each test.
 */
package com.lanrobex.fm;

import static com.lanrobex.fm.MainScreenTestSupport.back;
import static com.lanrobex.fm.MainScreenTestSupport.click;
import static com.lanrobex.fm.MainScreenTestSupport.names;
import static com.lanrobex.fm.MainScreenTestSupport.position;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The rules the main screen's jobs rest on: sort orders, path history, refresh. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest {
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
	 * Path and full path share the "/x/" prefix, so items differ only in name, folder flag, size
	 * and time.
	 */
	private static FileItem item(String name, boolean folder, long size, long modified) {
		FileItem item = new FileItem();
		item.setName(name);
		item.setPath("/x/" + name);
		item.setFullPath("/x/" + name);
		item.setFolder(folder);
		item.setSize(size);
		item.setLastModified(modified);
		return item;
	}

	private static String sorted(List<FileItem> items, Comparator comparator) {
		List<FileItem> copy = new ArrayList<FileItem>(items);
		// A fixed seed gives the same scrambled order on every run, so the comparator alone must
		// produce the result and the input order cannot hide a fault.
		Collections.shuffle(copy, new java.util.Random(7));
		Collections.sort(copy, comparator);
		StringBuilder names = new StringBuilder();
		for (FileItem item : copy) {
			names.append(names.length() == 0 ? "" : " ").append(item.getName());
		}
		return names.toString();
	}

	@Test
	public void comparatorsOrderBothWaysWithFoldersAndFilesApart() {
		List<FileItem> items = Arrays.asList(item("b", true, 0, 300), item("A", true, 0, 100),
				item("c.TXT", false, 30, 200), item("a.txt", false, 10, 400), item("B.mp3", false, 20, 50),
				item("d.zip", false, 40, 10));
		// name: folders first ascending, ignoring case; descending puts files first
		assertEquals("A b a.txt B.mp3 c.TXT d.zip", sorted(items, SortComparators.nameComparator));
		assertEquals("d.zip c.TXT B.mp3 a.txt b A", sorted(items, new NameSortComparator()));
		// type: files grouped by extension
		assertEquals("A b B.mp3 a.txt c.TXT d.zip", sorted(items, SortComparators.typeComparator));
		// Descending type order: zip, then the two txt files by name descending whatever the
		// extension's case, then mp3, then the folders.
		assertEquals("d.zip c.TXT a.txt B.mp3 b A", sorted(items, SortComparators.extensionComparator));
		// date: ascending oldest first with folders first; descending newest first with files first
		assertEquals("A b d.zip B.mp3 c.TXT a.txt", sorted(items, SortComparators.dateComparator));
		assertEquals("a.txt c.TXT B.mp3 d.zip b A", sorted(items, SortComparators.modifiedTimeComparator));
		// size: folders by name, files smallest first; descending largest first with files first
		assertEquals("A b a.txt B.mp3 c.TXT d.zip", sorted(items, SortComparators.sizeComparator));
		assertEquals("d.zip c.TXT B.mp3 a.txt b A", sorted(items, SortComparators.sizeDescComparator));
		// files before folders, each by name
		assertEquals("a.txt B.mp3 c.TXT d.zip A b", sorted(items, SortComparators.fileFirstNameComparator));
	}

	@Test
	public void historyReturnsThroughUpAndDownStepsRestoringTheScrollPosition() throws Exception {
		for (int i = 0; i < 40; i++) {
			// Forty folders are enough that the list can scroll to row 30 in the 300-pixel-high
			// layout below.
			fs.folder(String.format("f%02d", i));
		}
		fs.folder("f30/inner");
		OliveFileManager manager = fs.start();
		ListView list = manager.listView;
		list.setSelection(30);
		// Robolectric does not lay out views by itself, so first visible position stays 0 until
		// the list is measured and laid out.
		layout(list);
		assertEquals(30, list.getFirstVisiblePosition());
		list.performItemClick(null, position(manager, "f30"), 0);
		list.performItemClick(null, position(manager, "inner"), 0);
		click(manager, R.id.up_button);
		String f30 = new File(fs.root, "f30").getPath();
		assertEquals(f30, path(manager));
		// The up step is recorded as well, so history holds root, f30 and f30/inner and back
		// revisits inner first.
		assertEquals(Arrays.asList(fs.root.getPath(), f30, f30 + "/inner"), manager.pathHistory);

		back(manager);
		assertEquals(f30 + "/inner", path(manager));
		back(manager);
		assertEquals(f30, path(manager));
		back(manager);
		assertEquals(fs.root.getPath(), path(manager));
		layout(list);
		// Returning to the root restores the scroll position saved when f30 was opened.
		assertEquals(30, list.getFirstVisiblePosition());
		// All three stacks are empty once back has returned to the starting folder.
		assertEquals(0, manager.pathHistory.size() + manager.listPositions.size() + manager.gridPositions.size());
	}

	@Test
	public void refreshReadsTheFolderOffTheUiThreadAndChangesTheShownListOnlyThere() throws Exception {
		fs.file("a.txt", 1);
		OliveFileManager manager = fs.start();
		// Made after start, so only the refresh can bring b.txt into the list.
		fs.file("b.txt", 1);
		manager.findViewById(R.id.refresh_button).performClick();
		// The main looper stays idle until the refresh thread posts its result.
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			Thread.sleep(10); // until the refresh thread has posted its result
		}
		// The posted result has not run yet, so the shown list must still be the old one.
		assertEquals(Arrays.asList("a.txt"), names(manager));
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("a.txt", "b.txt"), names(manager));
	}

	private static String path(OliveFileManager manager) {
		return manager.pathInput.getText().toString();
	}

	private static void layout(ListView list) {
		ShadowLooper.idleMainLooper();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		// A fixed 480 by 300 size gives the list a known number of visible rows.
		list.layout(0, 0, 480, 300);
	}
}
