package com.lanrobex.fm;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pastes the clipboard into the directory shown in pathInput. It refuses to paste an item into
 * itself, drops entries whose names already exist there, and pastes the rest.
 */
final class PasteWorker extends Thread {
	private PasteClickListener owner;

	PasteWorker(PasteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		// Starts allowed on each run, and any self-paste match below clears it.
		owner.manager.pasteAllowed = true;
		owner.manager.destinationPath = owner.manager.pathInput.getText()
				.toString();

		// A paste is refused when the destination starts with a clipboard path and has that path's
		// last segment at the same depth. For example, pasting /mnt/sdcard/a into /mnt/sdcard/a or
		// /mnt/sdcard/a/b is refused, into /mnt/sdcard/ab it is not.
		for (int i = 0; i < owner.manager.clipboardFiles.size(); i++) {
			String[] myString = owner.manager.destinationPath.split("/");
			String[] clipString = ((File) owner.manager.clipboardFiles.get(i)).getPath().split("/");

			String str1 = myString.length < clipString.length ? "" : myString[clipString.length - 1];
			String str2 = clipString[clipString.length - 1];

			if (owner.manager.destinationPath
					.startsWith(((File) owner.manager.clipboardFiles.get(i))
							.getPath()) && str1.equals(str2)) {
				owner.manager.pasteAllowed = false;
			}
		}

		if (owner.manager.pasteAllowed) {
			// A destination that cannot be listed (listFiles returns null) counts as empty, and
			// the copies into it then fail one by one.
			File[] pathArray = new File(owner.manager.destinationPath)
					.listFiles();
			if (pathArray == null) pathArray = new File[0];
			List pathArrayTest = new ArrayList();
			List destinationPathArrayTest = new ArrayList();
			//新建要复制/剪切的文件名集合为了检测重复
			owner.manager.conflictNames = new ArrayList();

			for (int j = 0; j < pathArray.length; j++) {
				// Names are lowercased on both sides, so "A.txt" and "a.txt" count as a clash.
				pathArrayTest.add(pathArray[j].getName().toLowerCase());
			}

			for (int j = 0; j < owner.manager.clipboardFiles.size(); j++) {
				destinationPathArrayTest.add(((File) owner.manager.clipboardFiles
						.get(j)).getName().toLowerCase());
			}

			// An empty destination cannot clash, so every clipboard file is pasted.
			if (pathArrayTest.isEmpty()) {

				// 判断导向星标图片路径
				if (owner.manager.starImageMode) {

					owner.manager.pasteFiles(owner.manager.clipboardFiles);

					// When pasting away from starDirectory, the moved paths are removed from
					// "starImageFlag" before updateStarImages receives the list.
					if (!owner.manager.starDirectory
							.equals(owner.manager.destinationPath)) {

						SharedPreferences sharedPreferences = owner
								.manager
								.getSharedPreferences(
										"starImageFlag",
										Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						for (int j = 0; j < owner.manager.clipboardFiles.size(); j++) {
							editor.remove(((File) owner.manager.clipboardFiles
									.get(j)).getPath());
						}
						editor.commit();
						owner.manager
								.updateStarImages(owner.manager.clipboardFiles);
					}

				}
				//判断目标文件夹是否等于源文件夹
				else if (!owner.manager.sourceDirectory
						.equals(owner.manager.destinationPath)) {
					owner.manager.pasteFiles(owner.manager.clipboardFiles);
				}

			} else {
				for (int j = 0; j < pathArrayTest.size(); j++) {

					if (destinationPathArrayTest.contains(pathArrayTest.get(j))) {
						// conflictNames collects each clashing name in lowercase for pasteHandler.
						owner.manager.conflictNames
								.add((String) pathArrayTest.get(j));
						System.err.println("粘贴前"
								+ owner.manager.clipboardFiles.size());
						// Clipboard files whose names clash are dropped rather than pasted over
						// the existing file.
						for (int k = 0; k < owner.manager.clipboardFiles.size(); k++) {
							// 移除同名文件
							if (((File) owner.manager.clipboardFiles.get(k))
									.getName().toLowerCase()
									.equals(pathArrayTest.get(j))) {
								owner.manager.clipboardFiles.remove(k--);
							}
						}
					}
				}

				// 判断导向星标图片路径
				if (owner.manager.starImageMode) {
					owner.manager.pasteFiles(owner.manager.clipboardFiles);
					if (!owner.manager.starDirectory
							.equals(owner.manager.destinationPath)) {

						SharedPreferences sharedPreferences = owner
								.manager
								.getSharedPreferences(
										"starImageFlag",
										Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						for (int j = 0; j < owner.manager.clipboardFiles.size(); j++) {
							editor.remove(((File) owner.manager.clipboardFiles
									.get(j)).getPath());
						}
						editor.commit();
						owner.manager
								.updateStarImages(owner.manager.clipboardFiles);
					}
				}
				else if (!owner.manager.sourceDirectory
						.equals(owner.manager.destinationPath)) {
					owner.manager.pasteFiles(owner.manager.clipboardFiles);
				}
			}

		}
		// This is sent on every path, including a refused paste, so the handler always runs.
		owner.manager.pasteHandler.sendEmptyMessage(0);
	}
}
