/*
 * Drives the web authorisation flow. On page start it rewrites certain authorise and registration
 * addresses and loads the rewritten page, requesting a fresh request token when needed. Other
 * pages get a progress dialog. When the authorise check page finishes, it logs in, opens the file
 * activity, saves the token, secret and directory from AppConstaint.auth to private preferences,
 * and closes. Any error in these steps shows a toast and closes the activity.
 */
package com.lanrobex.fm.kuaipan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanrobex.fm.R;
import com.lanrobex.fm.kuaipanapi.AppConstaint;

final class OAuthWebViewClient extends WebViewClient {
	private KuaipanWebActivity activity;

	OAuthWebViewClient(KuaipanWebActivity kwa) {
		activity = kwa;
	}

	// 授权检查页面加载完成后登录并保存授权信息
	public final void onPageFinished(WebView view, String url) {
		// Dismissed on every finished page, matching the dialog that onPageStarted shows for
		// ordinary pages.
		activity.progressDialog.dismiss();
		try {
			// Only this exact secure check address triggers login; any other query string or
			// scheme just finishes loading.
			if (url.equals("https://www.kuaipan.cn/api.php?ac=open&op=authorisecheck&debug=1")) {
				activity.api.login();
				Intent intent = new Intent(activity, KuaipanActivity.class);
				activity.startActivity(intent);
				// commit writes synchronously, before the activity finishes.
				SharedPreferences.Editor editor = activity.getSharedPreferences("kuaipan", Context.MODE_PRIVATE)
						.edit();
				editor.putString("oauth_token", AppConstaint.auth
						.getOauth_token());
				editor.putString("oauth_token_secret", AppConstaint.auth
						.getOauth_token_secret());
				editor.putString("charged_dir", AppConstaint.auth
						.getCharged_dir());
				editor.commit();
				activity.finish();
			}
		} catch (Exception e) {
			// 登录或保存授权失败时提示并退出, 不停在检查页面
			Toast.makeText(activity, "登录失败，请重试", Toast.LENGTH_SHORT).show();
			// A failure in login or in reading the token fields ends the activity instead of
			// leaving it on the check page.
			activity.finish();
		}
	}

	// 根据即将加载的url跳转到相应的授权或注册页面
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		String debugAuthorizePrefix = "http://www.kuaipan.cn/api.php?ac=open&op=authorise&debug=1&oauth_token=";
		String oauthTokenPrefix = "http://www.kuaipan.cn/api.php?ac=open&op=authorise&oauth_token=";
		System.err.println("start:" + url);
		// A debug authorise address is replaced by the secure non-debug one with the current
		// token. The rewritten address starts with the secure scheme, so it misses the next prefix
		// test and the registration test, and falls into the else branch that shows a progress
		// dialog.
		if (url.startsWith(debugAuthorizePrefix)) {
			url = "https://www.kuaipan.cn/api.php?ac=open&op=authorise&oauth_token="
					+ AppConstaint.auth.getOauth_token();
			activity.webView.loadUrl(url);
		}
		if (url.startsWith(oauthTokenPrefix)) {
			activity.progressDialog.dismiss();
			// The token is cleared before requestToken fills it again; if that request throws,
			// auth stays null, a toast is shown and the activity finishes.
			AppConstaint.auth = null;
			try {
				activity.api.requestToken();
				url = "https://www.kuaipan.cn/api.php?ac=open&op=authorise&oauth_token="
						+ AppConstaint.auth.getOauth_token();
				activity.webView.loadUrl(url);
			} catch (Exception e) {
				Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} else if (url
				.equals("http://www.kuaipan.cn/index.php?ac=account&op=registerhanlder&f=mobile")) {
			// The mobile registration handler page is redirected to the mobile registration
			// address with the current token, and a registration-failed toast is shown.
			url = "http://www.kuaipan.cn/api.php?ac=open&op=mobilereg&oauth_token="
					+ AppConstaint.auth.getOauth_token();
			activity.webView.loadUrl(url);
			Toast.makeText(activity, "注册失败，请重试", Toast.LENGTH_SHORT).show();
		} else {
			// Each ordinary page start replaces the stored dialog with a new one, which
			// onPageFinished later dismisses.
			activity.progressDialog = ProgressDialog.show(activity, "页面加载中",
					activity.getText(R.string.waiting), true, false);
		}
	}

	/**
	 * Keeps every navigation inside this WebView rather than handing it to another app.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any certificate error cancels the load.
		handler.cancel();
	}
}
