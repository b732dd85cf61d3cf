/*
 * Performs a paste on a background thread, working on state held by the PasteClickListener's
 * manager. It reads the destination from pathInput, refuses pasting a clipboard folder into itself
 * or below it, drops clipboard entries whose names already exist in the destination, then calls
 * pasteFiles. In star-image mode it pastes regardless of sourceDirectory and, unless the
 * destination is starDirectory, clears the pasted paths from the "starImageFlag" preferences and
 * calls updateStarImages; otherwise it pastes only when the destination differs from
 * sourceDirectory. Finally it sends message 0 to pasteHandler, whether or not anything was pasted.
 */
package com.lanrobex.fm;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class PasteWorker extends Thread {
	private PasteClickListener owner;

	PasteWorker(PasteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		// Reset on each run so an earlier refusal does not carry over; any one clipboard entry can
		// clear it.
		owner.manager.pasteAllowed = true;
		owner.manager.destinationPath = owner.manager.pathInput.getText()
				.toString();

		// A paste is refused when the destination starts with a clipboard path and has that path's
		// last segment at the same depth. For example, pasting /mnt/sdcard/a into /mnt/sdcard/a or
		// /mnt/sdcard/a/b is refused, into /mnt/sdcard/ab it is not.
		for (int i = 0; i < owner.manager.clipboardFiles.size(); i++) {
			String[] destinationParts = owner.manager.destinationPath.split("/");
			String[] clipboardParts = owner.manager.clipboardFiles.get(i).getPath().split("/");

			// A destination with fewer segments than the clipboard path compares as an empty
			// segment instead of indexing past its end.
			String destinationSegment = destinationParts.length < clipboardParts.length ? "" : destinationParts[clipboardParts.length - 1];
			String clipboardName = clipboardParts[clipboardParts.length - 1];

			if (owner.manager.destinationPath
					.startsWith(owner.manager.clipboardFiles.get(i)
							.getPath()) && destinationSegment.equals(clipboardName)) {
				owner.manager.pasteAllowed = false;
			}
		}

		if (owner.manager.pasteAllowed) {
			// A destination that cannot be listed (listFiles returns null) counts as empty, and
			// the copies into it then fail one by one.
			File[] destinationFiles = new File(owner.manager.destinationPath)
					.listFiles();
			if (destinationFiles == null) destinationFiles = new File[0];
			List destinationNames = new ArrayList();
			List clipboardNames = new ArrayList();
			//新建要复制/剪切的文件名集合为了检测重复
			owner.manager.conflictNames = new ArrayList();

			for (int j = 0; j < destinationFiles.length; j++) {
				// Both name lists are lower-cased, so "Photo.JPG" in the destination clashes with
				// "photo.jpg" on the clipboard.
				destinationNames.add(destinationFiles[j].getName().toLowerCase());
			}

			for (int j = 0; j < owner.manager.clipboardFiles.size(); j++) {
				clipboardNames.add(owner.manager.clipboardFiles
						.get(j).getName().toLowerCase());
			}

			// With nothing in the destination no name can clash, so every clipboard file is passed
			// on.
			if (destinationNames.isEmpty()) {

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
							editor.remove(owner.manager.clipboardFiles
									.get(j).getPath());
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
				for (int j = 0; j < destinationNames.size(); j++) {

					if (clipboardNames.contains(destinationNames.get(j))) {
						owner.manager.conflictNames
								.add((String) destinationNames.get(j));
						System.err.println("粘贴前"
								+ owner.manager.clipboardFiles.size());
						for (int k = 0; k < owner.manager.clipboardFiles.size(); k++) {
							// 移除同名文件
							if (owner.manager.clipboardFiles.get(k)
									.getName().toLowerCase()
									.equals(destinationNames.get(j))) {
								// k-- makes the loop re-check the slot the next element shifts
								// into; the removal edits the manager's clipboardFiles itself, so
								// skipped files are gone from it for pasteFiles and afterwards.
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
						// The clipboard now lacks the clashing files removed above, so their
						// starImageFlag keys are left in place.
						for (int j = 0; j < owner.manager.clipboardFiles.size(); j++) {
							editor.remove(owner.manager.clipboardFiles
									.get(j).getPath());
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
		owner.manager.pasteHandler.sendEmptyMessage(0);
	}
}
