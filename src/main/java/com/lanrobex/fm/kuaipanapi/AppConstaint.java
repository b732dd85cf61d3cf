/*
 * Holds app-wide settings shared through static fields: fixed OAuth consumer values and the
 * signature method, fixed string parameters for metadata, delete and thumbnail requests, and two
 * mutable slots, auth and account. Because auth and account are public, static and not final, any
 * code in the program can read or replace them, and every reader sees the latest assignment.
 */
package com.lanrobex.fm.kuaipanapi;

import com.lanrobex.fm.kuaipanapi.model.Account;
import com.lanrobex.fm.kuaipanapi.model.Auth;

/**
* app的常量池
*/

public class AppConstaint {
	
	/****************************
	 *		consumer 信息
	 ****************************/
	// 应用KEY
	public static final String consumer_key = "YOUR_CONSUMER_KEY";
	// 应用SECRET
	public static final String consumer_secret = "YOUR_CONSUMER_SECRET";
	public static final String oauth_version = "1.0";
	
	// sign_method
	public static final String oauth_signature_method = "HMAC-SHA1";
	
	/****************************
	 *		auth 信息
	 ****************************/
	public static Auth auth = null;
	
	/****************************
	 *		account 信息
	 ****************************/
	public static Account account;
	
	/****************************
	 *		metadata信息
	 ****************************/
	public static final String view = "normal";
	public static final String zip = "1";
	
	/****************************
	 *		delete信息
	 ****************************/
	public static final String to_recycle = "True";
	
	/****************************
	 *		thumbnail信息
	 ****************************/
	public static final String thumbnailWidth = "100";
	public static final String thumbnailHeight = "100";
	
	public static final String app_name = "YOUR_APP_NAME";
	
}
