package com.lanrobex.fm.kuaipanapi.netbase;

/**
 * 监听器接口
 */
public interface ITranformListener {

	/**
	 * 
	 * <p>
	 * 进度
	 */
	public void onProgress(long curSize, long totalSize, int speed);

	/**
	 * 
	 * <p>
	 * 成功
	 */
	public void onSuccess();

	/**
	 * 
	 * <p>
	 * 失败
	 */
	public void onFail();

	/**
	 * 
	 * <p>
	 * 开始
	 */
	public void onStart();

	/**
	 * 
	 * <p>
	 * 取消
	 */
	public void onCancel();

}
