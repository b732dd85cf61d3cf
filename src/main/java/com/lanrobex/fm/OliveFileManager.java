/*
 * Main browsing activity: it shows one directory at a time from fileItems, a single list shared by
 * the list and grid adapters, and holds every field the small listener and worker classes read and
 * write. Navigation runs through openDirectory, which updates the path label, reloads and sorts
 * entries, and notifies both adapters. openItem pushes the current folder and both scroll
 * positions onto three parallel stacks that the Back key pops. Paste, zip, unzip and unrar share
 * the volatile cancelled, zipExists and folderExists flags and report through the handlers made in
 * onCreate.
 */
package com.lanrobex.fm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;
import com.lanrobex.fm.extract.ExtractActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 文件管理器主界面
 *
 */
public class OliveFileManager extends Activity {
	// 路径、列表与历史
	TextView pathInput;
	/**
	 * Folder last passed to openDirectory; refreshFileList and filterFiles reload it.
	 */
	String currentPath;
	/**
	 * Parent of currentPath, or currentPath itself at the root, where getParent returns null.
	 */
	String parentPath;
	View backgroundView;
	ListView listView;
	GridView gridView;
	FileListAdapter listAdapter;
	FileGridAdapter gridAdapter;
	/**
	 * The one list both adapters display, so any change must be followed by notifyDataSetChanged
	 * on both.
	 */
	final ArrayList<FileItem> fileItems = new ArrayList<FileItem>();
	List itemsBackup;
	/**
	 * Parallel stacks kept at equal sizes: each folder opened through openItem adds one entry to
	 * all three, and Back removes the same index from all three.
	 */
	final ArrayList<String> pathHistory = new ArrayList<String>();
	final ArrayList<Integer> listPositions = new ArrayList<Integer>();
	final ArrayList<Integer> gridPositions = new ArrayList<Integer>();
	String[] otherPlaces;
	/**
	 * Index into fileItems of the long-pressed entry, read by showRenameDialog and
	 * showDeleteDialog.
	 */
	int selectedIndex;

	// 设置
	int sortType;
	boolean isAscending = true;
	/**
	 * 0 shows the list view and 1 the grid view.
	 */
	int viewMode;
	boolean showThumbnail;
	boolean fileHiddenShow;
	boolean isDefault;
	/**
	 * When true, addFiles keeps only entries whose path is flagged true in the starImageFlag
	 * preferences.
	 */
	boolean filterStarred;
	/**
	 * 0 selects the blue background; any other value selects grey.
	 */
	int backgroundIndex;
	int serviceType;
	int spinnerPosition;
	boolean showFlagDialog = true;
	/**
	 * Set by filterFiles after it trims the list, and cleared by every openDirectory.
	 */
	boolean refreshPending;

	// 选择、搜索与粘贴板
	final ArrayList<File> selectedFiles = new ArrayList<File>();
	final ArrayList<File> selectedCopy = new ArrayList<File>();
	/**
	 * Survives exitMultiSelectMode, which clears selectedFiles. Whether it is empty decides
	 * whether paste is enabled.
	 */
	final ArrayList<File> clipboardFiles = new ArrayList<File>();
	List<String> conflictNames = new ArrayList<String>();
	boolean isMultiSelectMode;
	boolean isAllSelected;
	boolean isCheckedFlag;
	boolean isSearchMode;
	boolean searchResultsShown;
	boolean isCut;
	boolean pasteAllowed;
	boolean starImageMode;
	String starDirectory = "";
	String sourceDirectory = "";
	/**
	 * Target folder for pasteFiles and updateStarImages, so it must be set before either runs.
	 */
	String destinationPath;
	/**
	 * Written by worker threads and read by the handlers, hence volatile.
	 */
	volatile boolean folderExists;
	volatile boolean zipExists;
	// 取消按钮设置的停止标志
	volatile boolean cancelled;

	// 界面元素
	EditText searchInput;
	EditText nameInput;
	CheckBox hiddenCheckBox;
	CheckBox defaultCheckBox;
	CheckBox thumbnailCheckBox;
	View starredView;
	View normalView;
	TextView selectTextView;
	ImageView selectIcon, copyIcon, cutIcon, pasteIcon, deleteIcon, compressIcon;
	View copyButton, cutButton, pasteButton, deleteButton, compressButton;
	AlertDialog itemMenuDialog;
	ProgressDialog progressDialog, extractDialog, pasteDialog, searchDialog;
	Thread pasteThread, compressTask, unzipTask, rarTask;
	Handler pasteHandler, zipHandler, folderHandler, refreshHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Every view must be looked up before the listeners and exitMultiSelectMode below use
		// them.
		backgroundView = findViewById(R.id.main_background);
		pathInput = (TextView) findViewById(R.id.main_text);
		listView = (ListView) findViewById(R.id.main_listview);
		gridView = (GridView) findViewById(R.id.main_gridview);
		searchInput = (EditText) findViewById(R.id.search_input);
		starredView = findViewById(R.id.starred_view);
		normalView = findViewById(R.id.normal_view);
		selectTextView = (TextView) findViewById(R.id.select_text);
		selectIcon = (ImageView) findViewById(R.id.select_icon);
		copyIcon = (ImageView) findViewById(R.id.copy_icon);
		cutIcon = (ImageView) findViewById(R.id.cut_icon);
		pasteIcon = (ImageView) findViewById(R.id.paste_icon);
		deleteIcon = (ImageView) findViewById(R.id.delete_icon);
		compressIcon = (ImageView) findViewById(R.id.compress_icon);
		copyButton = findViewById(R.id.copy_button);
		cutButton = findViewById(R.id.cut_button);
		pasteButton = findViewById(R.id.paste_button);
		deleteButton = findViewById(R.id.delete_button);
		compressButton = findViewById(R.id.compress_button);

		findViewById(R.id.up_button).setOnClickListener(new ParentDirClickListener3(this));
		pathInput.setOnClickListener(new ParentDirClickListener(this));
		findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.refresh_button).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.new_folder_button).setOnClickListener(new NewFolderClickListener(this));
		findViewById(R.id.other_place_button).setOnClickListener(new DirectoryPickerListener(this));
		findViewById(R.id.background_button).setOnClickListener(new BackgroundClickListener(this));
		findViewById(R.id.manual_button).setOnClickListener(new OpenManualClickListener(this));
		((CompoundButton) findViewById(R.id.star_toggle)).setOnCheckedChangeListener(new ViewToggleCheckedListener(this));
		findViewById(R.id.select_button).setOnClickListener(new SelectModeClickListener(this));
		findViewById(R.id.select_all_button).setOnClickListener(new SelectAllClickListener(this, false));
		copyButton.setOnClickListener(new ClipboardClickListener(this));
		cutButton.setOnClickListener(new CutClickListener(this));
		pasteButton.setOnClickListener(new PasteClickListener(this));
		deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
		compressButton.setOnClickListener(new CompressClickListener(this));

		// Created before any listener above can start a worker, so the tasks never find these
		// fields null.
		pasteHandler = new PasteResultHandler(this);
		zipHandler = new CompressionResultHandler(this);
		folderHandler = new UncompressDoneHandler(this);

		// 读取保存的设置
		backgroundIndex = getSharedPreferences("backgroundTag", MODE_PRIVATE).getInt("backgroundTag", 1);
		// With no saved value the index defaults to 1, so a first run shows the grey background.
		backgroundView.setBackgroundResource(backgroundIndex == 0 ? R.drawable.back_blue : R.drawable.back_grey);
		SharedPreferences sp = getSharedPreferences("sortTag", MODE_PRIVATE);
		sortType = sp.getInt("sortTag", 0);
		isAscending = sp.getBoolean("isAsSort", true);
		// The thumbnail flag and the view mode share the isShowThumbnailFlag preferences file.
		sp = getSharedPreferences("isShowThumbnailFlag", MODE_PRIVATE);
		showThumbnail = sp.getBoolean("isShowThumbnailFlag", false);
		viewMode = sp.getInt("listAndGridTag", 0);
		listView.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
		gridView.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);
		// Hidden files start visible only when the saved isDefault option is on.
		isDefault = getSharedPreferences("isfileHiddenShow", MODE_PRIVATE).getBoolean("isDefault", false);
		fileHiddenShow = isDefault;

		listAdapter = new FileListAdapter(this, this, fileItems);
		gridAdapter = new FileGridAdapter(this, this, fileItems);
		listView.setAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);
		// Runs after both adapters are attached, because it notifies them and installs the normal
		// item listeners; it also sets the initial toolbar state.
		exitMultiSelectMode();

		String start = Environment.getExternalStorageDirectory().getPath();
		String starImage = getIntent().getStringExtra("starImage");
		// A starImage extra opens the folder that contains that file instead of external storage,
		// and turns on starImageMode.
		if (starImage != null) {
			starImageMode = true;
			starDirectory = new File(starImage).getParent();
			start = starDirectory;
		}
		openDirectory(start);

		// Posted rather than run directly, so it executes after onCreate returns.
		new Handler().post(new OfficeCheckRunnable(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_view_settings) {
			View v = getLayoutInflater().inflate(R.layout.dialog_view_settings, null);
			RadioButton listRadio = (RadioButton) v.findViewById(R.id.view_list);
			RadioButton gridRadio = (RadioButton) v.findViewById(R.id.view_grid);
			(viewMode == 0 ? listRadio : gridRadio).setChecked(true);
			// Kept in a field, unlike the radio buttons, so the check box can be read outside this
			// method after OK.
			thumbnailCheckBox = (CheckBox) v.findViewById(R.id.view_thumbnail);
			thumbnailCheckBox.setChecked(showThumbnail);
			new AlertDialog.Builder(this).setTitle(R.string.view_settings).setView(v)
					.setPositiveButton(R.string.queding, new ViewSettingsClickListener(this, listRadio, gridRadio))
					.setNegativeButton(R.string.quxiao, new NoOpClickListener(this)).show();
		} else if (id == R.id.menu_hidden) {
			View v = getLayoutInflater().inflate(R.layout.dialog_hidden_files, null);
			hiddenCheckBox = (CheckBox) v.findViewById(R.id.hidden_show);
			defaultCheckBox = (CheckBox) v.findViewById(R.id.hidden_default);
			hiddenCheckBox.setChecked(fileHiddenShow);
			defaultCheckBox.setChecked(isDefault);
			new AlertDialog.Builder(this).setTitle(R.string.hidden_files).setView(v)
					.setPositiveButton(R.string.queding, new HiddenFilesSettingsClickListener(this))
					.setNegativeButton(R.string.quxiao, new NoOpClickListener(this)).show();
		} else if (id == R.id.menu_sort) {
			// The current sortType is preselected, and the two buttons choose ascending or
			// descending order.
			new AlertDialog.Builder(this).setTitle(R.string.sort)
					.setSingleChoiceItems(R.array.sort_types, sortType, new SortTypeSelectListener(this))
					.setPositiveButton(R.string.ascending, new SortAscendingListener(this))
					.setNegativeButton(R.string.descending, new SortDescendingListener(this)).show();
		} else if (id == R.id.menu_service) {
			// Reset so it matches item 0, which is preselected in the service list.
			serviceType = 0;
			new AlertDialog.Builder(this).setTitle(R.string.service)
					.setSingleChoiceItems(R.array.service_types, 0, new ServiceTypeSelectListener(this))
					.setPositiveButton(R.string.queding, new ServiceMenuClickListener(this))
					.setNegativeButton(R.string.quxiao, new NoOpClickListener(this)).show();
		} else if (id == R.id.menu_analysis) {
			startActivity(new Intent(this, DiskAnalysisActivity.class).putExtra("toolPath", currentPath));
		} else if (id == R.id.menu_starred) {
			startActivity(new Intent(this, StarImageActivity.class));
		} else if (id == R.id.menu_smb) {
			startActivity(new Intent(this, SmbActivity.class));
		} else if (id == R.id.menu_office) {
			new AlertDialog.Builder(this).setTitle(R.string.office_editor).setMessage(R.string.office_offer)
					.setPositiveButton(R.string.market, new OpenMarketListener(this))
					.setNeutralButton(R.string.download, new MarketDownloadListener(this))
					.setNegativeButton(R.string.quxiao, new DismissFlagClickListener(this)).show();
		} else if (id == R.id.menu_exit) {
			new AlertDialog.Builder(this).setTitle(R.string.querentuichuma)
					.setPositiveButton(R.string.exit, new MenuExitListener(this))
					.setNegativeButton(R.string.quxiao, null).show();
		}
		// Returns true for every id, so unknown items are also reported as handled.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// 返回：回到历史中的上一个目录及其滚动位置，没有历史时询问是否退出
		if (pathHistory.isEmpty()) {
			new AlertDialog.Builder(this).setTitle(R.string.querentuichuma)
					.setPositiveButton(R.string.exit, new ExitListener(this))
					.setNegativeButton(R.string.quxiao, null).show();
		} else {
			// List.remove(int) removes by position and returns the element, so each Integer comes
			// back as the scroll index. With three entries, last is 2 in all stacks.
			int last = pathHistory.size() - 1;
			// The folder is reopened before the selections are restored, since openDirectory
			// reloads and notifies both adapters.
			openDirectory(pathHistory.remove(last));
			listView.setSelection(listPositions.remove(last));
			gridView.setSelection(gridPositions.remove(last));
		}
		// Back is always consumed, so the activity closes only through the exit dialog.
		return true;
	}

	// ---- 列表 ----

	final void openDirectory(String path) {
		currentPath = path;
		pathInput.setText(path);
		// Example: "/sdcard/a" gives parent "/sdcard", while "/" has no parent and keeps itself.
		String parent = new File(path).getParent();
		parentPath = parent == null ? path : parent;
		refreshPending = false;
		// Cleared first because the sort methods append to the list they are given.
		fileItems.clear();
		// sortType 1 sorts by type, 2 by date and 3 by size; 0 and any unknown value sort by name.
		switch (sortType) {
		case 1:
			sortByType(path, fileItems);
			break;
		case 2:
			sortByDate(path, fileItems);
			break;
		case 3:
			sortBySize(path, fileItems);
			break;
		default:
			sortByName(path, fileItems);
			break;
		}
		listAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
		// 网格视图的缩略图在后台加载
		if (viewMode == 1 && showThumbnail) {
			for (FileItem item : fileItems) {
				String name = item.getName().toLowerCase();
				// The name is lowercased before the regex, so "IMG.JPG" matches. Items already in
				// ThumbnailCache get no new task.
				if (name.matches(".*\\.(jpg|jpeg|png|gif|ico)") && ThumbnailCache.getBitmap(item.getPath()) == null) {
					new ThumbnailTask(gridView, item, gridAdapter).execute();
				}
			}
		}
	}

	/**
	 * Reloads the current folder on the UI thread, which drops any filter.
	 */
	final void refreshFileList() {
		openDirectory(currentPath);
	}

	// 单线程刷新：后台重新读取当前文件夹
	final void refresh() {
		// The handler field is replaced before the thread starts, so it is already set when the
		// background work begins.
		refreshHandler = new ListRefreshHandler(this);
		new RefreshThread(new RefreshRequest(this)).start();
	}

	/**
	 * Reloads the full folder first, so each filter applies to a fresh listing rather than to the
	 * previous result. An empty filter just restores the list.
	 */
	static void filterFiles(OliveFileManager m, String filter) {
		m.openDirectory(m.currentPath);
		if (filter.length() > 0) {
			// Walks backward so that remove(i) never shifts an unvisited item. Example: filter
			// "Ab" keeps "cab.txt" and drops "x".
			for (int i = m.fileItems.size() - 1; i >= 0; i--) {
				if (!m.fileItems.get(i).getName().toLowerCase().contains(filter.toLowerCase())) {
					m.fileItems.remove(i);
				}
			}
			m.refreshPending = true;
			m.listAdapter.notifyDataSetChanged();
			m.gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each sortBy method pairs an ascending and a descending comparator, and addFiles picks one by
	 * isAscending.
	 */
	final void sortByName(String path, List<FileItem> into) {
		addFiles(path, SortComparators.nameComparator, new NameSortComparator(), into);
	}

	final void sortByType(String path, List<FileItem> into) {
		addFiles(path, SortComparators.typeComparator, SortComparators.extensionComparator, into);
	}

	final void sortByDate(String path, List<FileItem> into) {
		addFiles(path, SortComparators.dateComparator, SortComparators.modifiedTimeComparator, into);
	}

	final void sortBySize(String path, List<FileItem> into) {
		addFiles(path, SortComparators.sizeComparator, SortComparators.sizeDescComparator, into);
	}

	private void addFiles(String path, Comparator ascending, Comparator descending, List<FileItem> into) {
		File[] files = new File(path).listFiles();
		// listFiles returns null for a missing or unreadable folder, which leaves the list
		// untouched.
		if (files == null) {
			return;
		}
		SharedPreferences stars = getSharedPreferences("starImageFlag", MODE_PRIVATE);
		ArrayList<FileItem> list = new ArrayList<FileItem>();
		for (File f : files) {
			// Hidden entries pass only when fileHiddenShow is on; with filterStarred, only paths
			// flagged true in starImageFlag pass.
			if ((fileHiddenShow || !f.isHidden()) && (!filterStarred || stars.getBoolean(f.getPath(), false))) {
				list.add(toItem(f));
			}
		}
		// Sorted in a local list and then appended, so any existing contents of into stay ahead of
		// the new entries.
		Collections.sort(list, isAscending ? ascending : descending);
		into.addAll(list);
	}

	// 在path及其子文件夹中查找名称包含query的文件，加入into
	final void search(String path, String query, List<FileItem> into) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Skipping a hidden folder also skips everything beneath it.
			if (!fileHiddenShow && f.isHidden()) {
				continue;
			}
			// Example: query "doc" matches "MyDocs" because both sides are lowercased.
			if (f.getName().toLowerCase().contains(query.toLowerCase())) {
				into.add(toItem(f));
			}
			// Folders are tested for a match and then searched depth-first, so results follow
			// listing order and are not sorted.
			if (f.isDirectory()) {
				search(f.getPath(), query, into);
			}
		}
	}

	/**
	 * Path and full path get the same value, and folders record size 0.
	 */
	public static FileItem toItem(File f) {
		FileItem item = new FileItem();
		item.setName(f.getName());
		item.setPath(f.getPath());
		item.setFullPath(f.getPath());
		item.setFolder(f.isDirectory());
		item.setSize(f.isDirectory() ? 0 : f.length());
		item.setLastModified(f.lastModified());
		return item;
	}

	// ---- 多选 ----

	final void enterMultiSelectMode() {
		// Enables every toolbar action except paste, whose state is left as it was.
		isMultiSelectMode = true;
		selectTextView.setText(R.string.quxiao);
		copyIcon.setBackgroundResource(R.drawable.copy);
		cutIcon.setBackgroundResource(R.drawable.cut);
		deleteIcon.setBackgroundResource(R.drawable.delete);
		compressIcon.setBackgroundResource(R.drawable.compression);
		copyButton.setEnabled(true);
		cutButton.setEnabled(true);
		deleteButton.setEnabled(true);
		compressButton.setEnabled(true);
		// Item listeners are replaced for both views; exitMultiSelectMode installs the normal ones
		// again.
		listView.setOnItemClickListener(new ItemCheckClickListener(this));
		listView.setOnItemLongClickListener(new EmptyItemLongClickListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setOnItemLongClickListener(new GridItemLongClickListener(this));
		listAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
	}

	final void exitMultiSelectMode() {
		// Clears the selection but never the clipboard.
		selectedFiles.clear();
		isAllSelected = false;
		isCheckedFlag = false;
		selectTextView.setText(R.string.select);
		selectIcon.setBackgroundResource(R.drawable.select);
		copyIcon.setBackgroundResource(R.drawable.copy_copy);
		cutIcon.setBackgroundResource(R.drawable.cut_copy);
		deleteIcon.setBackgroundResource(R.drawable.delete_copy);
		compressIcon.setBackgroundResource(R.drawable.compression_copy);
		setButtonsEnabled(false);
		// Must follow setButtonsEnabled(false), which also disables paste. Paste is then
		// re-enabled only if the clipboard holds files.
		pasteIcon.setBackgroundResource(clipboardFiles.isEmpty() ? R.drawable.paste_copy : R.drawable.paste);
		pasteButton.setEnabled(!clipboardFiles.isEmpty());
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
		// Cleared before the adapters are notified, so their redraw sees the normal mode.
		isMultiSelectMode = false;
		listAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * Includes paste, so callers that need paste enabled must set it afterwards.
	 */
	final void setButtonsEnabled(boolean enabled) {
		copyButton.setEnabled(enabled);
		cutButton.setEnabled(enabled);
		pasteButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
		compressButton.setEnabled(enabled);
	}

	// ---- 打开 ----

	// 单击打开，长按弹出菜单（搜索结果中多一项“打开所在文件夹”）
	static void openItem(OliveFileManager m, FileItem item, String clickType, boolean searchResultsShown) {
		// "short" opens the item; any other click type, including null, shows the item menu.
		if ("short".equals(clickType)) {
			openItem(m, m, item);
			return;
		}
		String[] all = m.getResources().getStringArray(R.array.item_menu);
		// Takes the first 6 entries of item_menu, or 7 in search results, so the array must hold
		// at least 7 items for search.
		String[] menu = new String[searchResultsShown ? 7 : 6];
		System.arraycopy(all, 0, menu, 0, menu.length);
		// The match is case-sensitive, so "A.ZIP" keeps the normal fifth entry.
		if (item.getName().endsWith(".zip") || item.getName().endsWith(".rar")) {
			menu[4] = m.getString(R.string.extract);
		}
		View v = m.getLayoutInflater().inflate(R.layout.dialog_item_menu, null);
		v.findViewById(R.id.item_rename).setOnClickListener(new ActionClickListener(m));
		v.findViewById(R.id.item_delete).setOnClickListener(new DeleteItemClickListener(m));
		// Search results use FileActionMenuListener and normal listings use the lite variant. The
		// shown dialog is stored so that rename and delete can dismiss it.
		m.itemMenuDialog = new AlertDialog.Builder(m).setTitle(item.getName()).setView(v)
				.setItems(menu, searchResultsShown ? new FileActionMenuListener(m, item) : new FileActionMenuLiteListener(m, item))
				.show();
	}

	static void openItem(OliveFileManager m, Context context, FileItem item) {
		if (item.isFolder()) {
			// All three stacks grow together, pushing the folder being left and both scroll
			// positions.
			m.pathHistory.add(m.currentPath);
			m.listPositions.add(m.listView.getFirstVisiblePosition());
			m.gridPositions.add(m.gridView.getFirstVisiblePosition());
			m.openDirectory(item.getPath());
			return;
		}
		File file = new File(item.getPath());
		Intent intent;
		// Zip and rar files go to the in-app ExtractActivity; other files are offered to any app
		// that handles their MIME type.
		if (item.getName().endsWith(".zip") || item.getName().endsWith(".rar")) {
			intent = new Intent(context, ExtractActivity.class).setData(Uri.fromFile(file));
		} else {
			intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), m.getMimeType(file));
		}
		// If no app can take the intent, a toast is shown instead of a crash.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.Not_install_any_software, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Flat pairs: each even index holds a lowercase extension and the next index its MIME type, so
	 * the length must stay even.
	 */
	private static final String[] MIME_TYPES = { "txt", "text/plain", "htm", "text/html", "html", "text/html",
			"xml", "text/xml", "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
			"bmp", "image/bmp", "ico", "image/x-icon", "mp3", "audio/mpeg", "m4a", "audio/mp4", "wav", "audio/x-wav",
			"wma", "audio/x-ms-wma", "aac", "audio/aac", "mp4", "video/mp4", "3gp", "video/3gpp", "avi", "video/x-msvideo",
			"rmvb", "application/vnd.rn-realmedia-vbr", "pdf", "application/pdf", "doc", "application/msword",
			"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
			"xls", "application/vnd.ms-excel", "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
			"ppt", "application/vnd.ms-powerpoint", "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
			"odt", "application/vnd.oasis.opendocument.text", "mht", "message/rfc822", "chm", "application/vnd.ms-htmlhelp",
			"apk", "application/vnd.android.package-archive", "zip", "application/zip", "rar", "application/x-rar-compressed" };

	// 按扩展名取MIME类型，不需要Context
	public final String getMimeType(File file) {
		String ext = TypeComparator.extension(file.getName()).toLowerCase();
		for (int i = 0; i < MIME_TYPES.length; i += 2) {
			if (MIME_TYPES[i].equals(ext)) {
				return MIME_TYPES[i + 1];
			}
		}
		return "*/*";
	}

	// ---- 对话框 ----

	static void showSearchDialog(OliveFileManager m, Context context) {
		// The dialog only displays the typed search text, and OK hands the work to RefreshRequest.
		new AlertDialog.Builder(context).setTitle(R.string.search).setMessage(m.searchInput.getText().toString())
				.setPositiveButton(R.string.queding, new RefreshRequest(m))
				.setNegativeButton(R.string.quxiao, new NoOpClickListener(m)).show();
	}

	/**
	 * nameInput is replaced on every call, so it always refers to the newest dialog's field. The
	 * OK listener depends on whether multi-select mode is on when the dialog opens.
	 */
	final void showFolderDialog(Context context) {
		nameInput = new EditText(context);
		new AlertDialog.Builder(context).setTitle(R.string.new_folder).setView(nameInput)
				.setPositiveButton(R.string.queding, isMultiSelectMode ? new CreateFolderAfterClearListener(this, context)
						: new CreateFolderListener(this, context))
				.setNegativeButton(R.string.quxiao, new NoOpClickListener(this)).show();
	}

	/**
	 * m serves as the dialog context and as the confirm listener's manager, while path is passed
	 * on unchanged together with the name field.
	 */
	final void showCompressDialog(OliveFileManager m, String path) {
		View v = getLayoutInflater().inflate(R.layout.dialog_compression, null);
		nameInput = (EditText) v.findViewById(R.id.dialog_compression);
		Spinner spinner = (Spinner) v.findViewById(R.id.compression_type);
		spinner.setVisibility(View.VISIBLE);
		spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.compression_types,
				android.R.layout.simple_spinner_item));
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		new AlertDialog.Builder(m).setTitle(R.string.compress).setView(v)
				.setPositiveButton(R.string.queding, new CompressConfirmListener(m, path, nameInput))
				.setNegativeButton(R.string.quxiao, new NoOpClickListener(m)).show();
	}

	// 重命名长按的项
	final void showRenameDialog() {
		// The item menu is dismissed first, and selectedIndex must still be a valid index into
		// fileItems.
		itemMenuDialog.dismiss();
		FileItem item = fileItems.get(selectedIndex);
		nameInput = new EditText(this);
		nameInput.setText(item.getName());
		new AlertDialog.Builder(this).setTitle(R.string.enter_new_name).setView(nameInput)
				.setPositiveButton(R.string.queding, searchResultsShown ? new RenameFileAltListener(this, item)
						: new RenameFileListener(this, item))
				.setNegativeButton(R.string.quxiao, new NoOpClickListener(this)).show();
	}

	// 删除长按的项
	static void showDeleteDialog(OliveFileManager m) {
		// Search results delete through a confirm listener that is given a File; normal listings
		// pass the FileItem to DeleteFileListener.
		m.itemMenuDialog.dismiss();
		FileItem item = m.fileItems.get(m.selectedIndex);
		new AlertDialog.Builder(m).setTitle(R.string.sure_to_delete).setMessage(item.getName())
				.setPositiveButton(R.string.queding, m.searchResultsShown ? new DeleteConfirmListener(m, new File(item.getPath()))
						: new DeleteFileListener(m, item))
				.setNegativeButton(R.string.quxiao, new NoOpClickListener(m)).show();
	}

	// 删除选中的文件
	static void showDeleteSelectedDialog(OliveFileManager m, Context context) {
		// No message is set, so the dialog shows only the title.
		new AlertDialog.Builder(context).setTitle(R.string.sure_to_delete)
				.setPositiveButton(R.string.queding, new ClearStarredClickListener(m))
				.setNegativeButton(R.string.quxiao, new NoOpClickListener(m)).show();
	}

	static void showNameError(OliveFileManager m, Context context) {
		Toast.makeText(context, R.string.name_error, Toast.LENGTH_SHORT).show();
	}

	static void showFileExistsError(OliveFileManager m, Context context, FileItem item) {
		Toast.makeText(context, R.string.already_exist, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes the volatile flag that running copy, zip, unzip and unrar loops test.
	 */
	static void setCancelled(OliveFileManager m, boolean cancelled) {
		m.cancelled = cancelled;
	}

	// ---- 文件操作 ----

	final void deleteFile(File file) {
		// Reloads the folder after deleting, unlike deleteFiles, which leaves refreshing to its
		// caller.
		delete(file);
		openDirectory(currentPath);
	}

	final void deleteFiles(List files) {
		for (Object f : files) {
			delete((File) f);
		}
	}

	/**
	 * Children are removed before the folder itself, since File.delete fails on a non-empty
	 * directory. For a plain file listFiles is null, so only the file is deleted.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	// 复制或剪切到destinationPath
	final void pasteFiles(List files) {
		// Reset here so that a cancel from an earlier operation does not stop this one.
		cancelled = false;
		for (Object o : files) {
			File source = (File) o;
			// The target keeps the source's name inside destinationPath, and FileOutputStream in
			// copy overwrites an existing file there.
			File target = new File(destinationPath, source.getName());
			try {
				// A cut first tries renameTo, a cheap move, and nothing is copied if that returns
				// true. A copy, or a cut whose rename fails, copies the tree and then deletes the
				// source unless cancelled.
				if (!isCut || !source.renameTo(target)) {
					copy(source, target);
					if (isCut && !cancelled) {
						delete(source);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void copy(File source, File target) throws IOException {
		// Checked for every file and folder, so a cancel stops before the next item but not inside
		// a file being written.
		if (cancelled) {
			return;
		}
		if (source.isDirectory()) {
			// Folders are recreated first, then filled child by child.
			target.mkdirs();
			File[] children = source.listFiles();
			if (children != null) {
				for (File child : children) {
					copy(child, new File(target, child.getName()));
				}
			}
		} else {
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(target);
			write(in, out);
			in.close();
			out.close();
		}
	}

	private static void write(InputStream in, OutputStream out) throws IOException {
		// Copies in 8192-byte chunks; read may return fewer bytes, so only count bytes are written
		// each time.
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}

	// 星标随文件移到目标文件夹
	final void updateStarImages(List files) {
		// Each moved file whose old path is a key in starImagePath is re-keyed to its new path in
		// destinationPath and flagged in starImageFlag. Both editors commit once, after the loop.
		SharedPreferences paths = getSharedPreferences("starImagePath", MODE_PRIVATE);
		SharedPreferences.Editor pathEditor = paths.edit();
		SharedPreferences.Editor flagEditor = getSharedPreferences("starImageFlag", MODE_PRIVATE).edit();
		for (Object o : files) {
			String oldPath = ((File) o).getPath();
			if (paths.contains(oldPath)) {
				// Must run while destinationPath still holds the paste target.
				String newPath = new File(destinationPath, ((File) o).getName()).getPath();
				pathEditor.remove(oldPath).putString(newPath, newPath);
				flagEditor.putBoolean(newPath, true);
			}
		}
		pathEditor.commit();
		flagEditor.commit();
	}

	/**
	 * Each top-level file is named by its own name, so files from different folders land at the
	 * archive root. An IOException is logged and may leave a partial archive.
	 */
	final void zipFiles(Collection files, File zipFile) {
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
			for (Object o : files) {
				zip(out, (File) o, ((File) o).getName());
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void zip(ZipOutputStream out, File file, String name) throws IOException {
		// Tested on each call, so a cancel skips the remaining entries but lets the current one
		// finish.
		if (cancelled) {
			return;
		}
		if (file.isDirectory()) {
			// A trailing slash marks a directory entry. Example: folder pics holding a.jpg gives
			// the entries "pics/" and "pics/a.jpg".
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					zip(out, child, name + "/" + child.getName());
				}
			}
		} else {
			out.putNextEntry(new ZipEntry(name));
			InputStream in = new FileInputStream(file);
			write(in, out);
			in.close();
			out.closeEntry();
		}
	}

	final void unzipFile(String zipPath, String directory) {
		// Reset on entry; the loop then checks it before reading each next entry.
		cancelled = false;
		try {
			ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
			ZipEntry entry;
			while (!cancelled && (entry = in.getNextEntry()) != null) {
				// Entry names are resolved under directory, so nested names create subfolders.
				File target = new File(directory, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					// Parent folders are made here too, for archives that list a file before its
					// folder or omit folder entries.
					target.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(target);
					// Reading from ZipInputStream stops at the end of the current entry, so write
					// copies exactly one entry.
					write(in, out);
					out.close();
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 解压RAR文件到directory
	final void unrarFile(String rarPath, String directory) {
		cancelled = false;
		try {
			Archive archive = new Archive(new File(rarPath));
			FileHeader header;
			while (!cancelled && (header = archive.nextFileHeader()) != null) {
				// Backslashes in the stored name become slashes, so "dir\a.txt" lands in dir/a.txt
				// under directory.
				File target = new File(directory, header.getFileName().replace('\\', '/'));
				if (header.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(target);
					archive.extractFile(header, out);
					out.close();
				}
			}
			archive.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
