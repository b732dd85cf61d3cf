/*
 * Opens the Kuaipan authorisation page in a WebView: onCreate takes the shared OpenApi from
 * ApiProvider, turns on JavaScript, installs an OAuthWebViewClient built around this activity, and
 * then loads the authorise address.
 */
package com.lanrobex.fm.kuaipan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebView;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.netbase.OpenApi;

/**
 * 快盘授权页面; 页面流程由 OAuthWebViewClient 处理, 授权后打开 KuaipanActivity
 */
public class KuaipanWebActivity extends Activity {
	OpenApi api;
	WebView webView;
	// 页面加载时的等待对话框, OAuthWebViewClient 负责关闭
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// OAuthWebViewClient 在界面线程里取 request token 和登录
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		setContentView(R.layout.kuaipan_web);
		api = ApiProvider.getInstance();
		webView = (WebView) findViewById(R.id.kuaipan_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		// Shown before loadUrl, so the field is already set when the first page event arrives. It
		// is indeterminate and the user cannot cancel it.
		progressDialog = ProgressDialog.show(this, "页面加载中", getText(R.string.waiting), true, false);
		// 此地址开始加载时 OAuthWebViewClient 取新的 request token, 再转到授权页
		webView.loadUrl("http://www.kuaipan.cn/api.php?ac=open&op=authorise&oauth_token=");
	}
}
