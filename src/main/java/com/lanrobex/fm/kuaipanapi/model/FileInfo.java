package com.lanrobex.fm.kuaipanapi.model;

import java.util.Date;
import java.util.List;

/**
 * Mutable metadata record; every field is null, 0 or false until a setter runs, so a fresh object
 * carries no real data.
 */
public class FileInfo {
	private boolean is_deleted;
	private String name;
	private String rev;
	private String file_id;
	private Date create_time;
	private Date modify_time;
	private String type;
	private long size;
	private String path;
	private String root;
	private String hash;
	/**
	 * Raw List with no element type: callers cast each element themselves, and it stays null
	 * unless set.
	 */
	private List childs;

	/**
	 * @return the childs
	 */
	public List getChilds() {
		// Returns the stored list itself, so changes made by the caller show up in this object.
		return childs;
	}

	/**
	 * @return the create_time
	 */
	public Date getCreate_time() {
		// Returns the stored Date itself; Date is mutable, so changing it changes this object's
		// time.
		return create_time;
	}

	/**
	 * @return the file_id
	 */
	public String getFile_id() {
		return file_id;
	}

	/**
	 * @return the hash
	 */
	public String getHash() {
		return hash;
	}

	/**
	 * @return the modify_time
	 */
	public Date getModify_time() {
		return modify_time;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return the rev
	 */
	public String getRev() {
		return rev;
	}

	/**
	 * @return the root
	 */
	public String getRoot() {
		return root;
	}

	/**
	 * @return the size
	 */
	public long getSize() {
		return size;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the is_deleted
	 */
	public boolean isIs_deleted() {
		// Named from the field is_deleted, which gives isIs_deleted; the bean property name is
		// is_deleted.
		return is_deleted;
	}

	/**
	 * @param childs
	 *            the childs to set
	 */
	public void setChilds(List childs) {
		this.childs = childs;
	}

	/**
	 * @param create_time
	 *            the create_time to set
	 */
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}

	/**
	 * @param file_id
	 *            the file_id to set
	 */
	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	/**
	 * @param hash
	 *            the hash to set
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}

	/**
	 * @param is_deleted
	 *            the is_deleted to set
	 */
	public void setIs_deleted(boolean is_deleted) {
		this.is_deleted = is_deleted;
	}

	/**
	 * @param modify_time
	 *            the modify_time to set
	 */
	public void setModify_time(Date modify_time) {
		this.modify_time = modify_time;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @param rev
	 *            the rev to set
	 */
	public void setRev(String rev) {
		this.rev = rev;
	}

	/**
	 * @param root
	 *            the root to set
	 */
	public void setRoot(String root) {
		this.root = root;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints childs through each element's toString, so a large tree yields a very long
		// string.
		return "FileInfo [is_deleted=" + is_deleted + ", name=" + name
				+ ", rev=" + rev + ", file_id=" + file_id + ", create_time="
				+ create_time + ", modify_time=" + modify_time + ", type="
				+ type + ", size=" + size + ", path=" + path + ", root="
				+ root + ", hash=" + hash + ", childs=" + childs + "]";
	}

}
