/*
 * Process-wide map from string keys to string values. put and clearAll are static synchronized, so
 * they lock the class and calls from different threads do not overlap.
 */
package com.lanrobex.fm.kuaipan;

import java.util.HashMap;

public final class StringCache 
{
	/**
	 * 缓存映射列表
	 */
	private static HashMap cache;
	
	// 初始化
	static
	{
		cache = new HashMap();
	}
	
    // 清除所有缓存
    public synchronized static void clearAll()
    {
        cache.clear();
    }

    // 放入
    public synchronized static void put(String key, String value)
    {
        cache.put(key, value);
    }	
}
