package remote.ftp.client.model.entry;

/**
 * Stand-in for the entry class of an outside FTP client library (remote.ftp.client), which no
 * registry serves. It replaces that library's FtpFileItem (obfuscated in the first commit as
 * b.a.a.a.a.c): one entry of a remote listing with its name, folder flag and size, plus the
 * selected flag the client's RemoteAdapter keeps on it. Only the members the app calls.
 */
public class FtpFileItem {
	private String name;
	private boolean folder;
	private long size;
	private boolean selected;

	public FtpFileItem(String name, boolean folder, long size) {
		this.name = name;
		this.folder = folder;
		this.size = size;
	}

	public boolean isFolder() {
		return folder;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
