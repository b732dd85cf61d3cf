package com.lanrobex.fm.kuaipanapi.model;

/**
 * Plain holder for account data; numbers start at 0 and strings at null until the setters run.
 */
public class Account {
	
	/**
	 * Sizes are long, so values above Integer.MAX_VALUE (2,147,483,647) fit without overflow.
	 */
	private long max_file_size;
	private long quota_total;
	private long quota_used;
	private String user_name;
	private String user_id;
	/**
	 * @return the max_file_size
	 */
	public long getMax_file_size() {
		return max_file_size;
	}
	/**
	 * @return the quota_total
	 */
	public long getQuota_total() {
		return quota_total;
	}
	/**
	 * @return the quota_used
	 */
	public long getQuota_used() {
		return quota_used;
	}
	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		return user_id;
	}
	/**
	 * @return the user_name
	 */
	public String getUser_name() {
		return user_name;
	}
	/**
	 * @param max_file_size the max_file_size to set
	 */
	public void setMax_file_size(long max_file_size) {
		this.max_file_size = max_file_size;
	}
	/**
	 * @param quota_total the quota_total to set
	 */
	public void setQuota_total(long quota_total) {
		this.quota_total = quota_total;
	}
	/**
	 * @param quota_used the quota_used to set
	 */
	public void setQuota_used(long quota_used) {
		this.quota_used = quota_used;
	}
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * @param user_name the user_name to set
	 */
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	@Override
	public String toString() {
		// Prints the label "AccountInfo" rather than the class name, in a field order different
		// from the declarations; text matching must use this form.
		return "AccountInfo [max_file_size=" + max_file_size + ", user_name="
				+ user_name + ", quota_used=" + quota_used + ", quota_total="
				+ quota_total + ", user_id=" + user_id + "]";
	}
	
	
}
