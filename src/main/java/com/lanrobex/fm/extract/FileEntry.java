/*
 * Holds one archive entry as a list row: its virtual path under the archive, the last path segment
 * shown as its name, the parent path used to pick rows for a folder, and whether it is a
 * directory.
 */
package com.lanrobex.fm.extract;

public final class FileEntry {
	private String path, name, parentPath;
	private boolean directory;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public final String getParentPath() {
		return parentPath;
	}

	public final void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final boolean isDirectory() {
		return directory;
	}

}
