package com.lanrobex.fm;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Process-wide bitmap cache keyed by path. The cache field must be assigned before either method
 * runs, because neither creates it.
 */
public final class ThumbnailCache {
	/**
	 * Both methods lock the class, but direct use of this field bypasses that lock.
	 */
	public static HashMap cache;

	/**
	 * 从缓存中取该路径的图片
	 * 
	 * @param path
	 *            文件路径
	 * @return 缓存中该路径的图片，没有则为null
	 */
	public synchronized static Bitmap getBitmap(String path) {

		return (Bitmap) cache.get(path);

	}

	/**
	 * 把图片放入缓存
	 * 
	 * @param path
	 *            图片路径，相当于ID
	 * @param bitmap
	 *            图片本身
	 */
	public synchronized static void putBitmap(String path, Bitmap bitmap) {

		cache.put(path, bitmap);

	}
}
