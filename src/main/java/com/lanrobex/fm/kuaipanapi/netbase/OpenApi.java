/*
 * Wraps a cloud-storage open API in plain Java calls using HTTP GET, a POST upload and streamed
 * downloads. Each call starts from Util.getCommonParams, adds its own keys and resolves its
 * endpoint through BaseUrl. The reply is wrapped in OpenApiResponse, which reads the body once and
 * either parses JSON from it or throws a NetException built from the reply's msg field. Session
 * state lives in the static fields AppConstaint.auth and AppConstaint.account, which requestToken,
 * accessToken and login overwrite. Stream transfers go through HttpDownloader or HttpUploader and
 * turn failing status codes into NetError values themselves.
 */
package com.lanrobex.fm.kuaipanapi.netbase;

import com.lanrobex.fm.kuaipan.StringCache;
import com.lanrobex.fm.kuaipanapi.AppConstaint;
import com.lanrobex.fm.kuaipanapi.model.Account;
import com.lanrobex.fm.kuaipanapi.model.Auth;
import com.lanrobex.fm.kuaipanapi.model.FileInfo;
import com.lanrobex.fm.kuaipanapi.netbase.NetException.NetError;
import com.lanrobex.fm.kuaipanapi.util.HttpUtil;
import com.lanrobex.fm.kuaipanapi.util.HttpUtil.HttpResponse;
import com.lanrobex.fm.kuaipanapi.util.StringUtil;
import com.lanrobex.fm.kuaipanapi.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OpenApi implements IOpenApi {
	/**
	 * Sent as the root parameter of the file operations and stamped onto the FileInfo objects that
	 * copy and createFolder build.
	 */
	private static final String root = "kuaipan";

	/**
	 * Every JSON call funnels through here: the parameters are joined into the URL by Util.genUrl,
	 * and the body is read right away by the OpenApiResponse constructor.
	 */
	private OpenApiResponse doGet(String url, Map<String, String> p)
			throws IOException {
		HttpResponse res = HttpUtil.httpGet(Util.genUrl(url, p));
		return new OpenApiResponse(res);
	}

	/**
	 * Overwrites the shared AppConstaint.account; on a failing reply the NetException leaves the
	 * previous value in place.
	 */
	private void loadAccountInfo() throws IOException {
		AppConstaint.account = (Account) doGet(BaseUrl.account_info,
				Util.getCommonParams()).getObjectOrThrowNetException(
				Account.class);
	}

	/**
	 * Returns the upload host that upload appends its path to, so the url value must end with a
	 * slash.
	 */
	private String upload_locate() throws IOException {
		return doGet(BaseUrl.upload_locate, Util.getCommonParams())
				.getValueOrThrowNetException("url");
	}

	/**
	 * Replaces the shared AppConstaint.auth with the parsed reply, so later calls see the new
	 * token object.
	 */
	public void accessToken() throws IOException {
		AppConstaint.auth = (Auth) doGet(BaseUrl.accessToken,
				Util.getCommonParams()).getObjectOrThrowNetException(Auth.class);
	}

	@Override
	public FileInfo copy(String from_path, String to_path) throws IOException {
		Map<String, String> params = Util.getCommonParams();
		params.put("root", root);
		params.put("from_path", from_path);
		params.put("to_path", to_path);
		FileInfo info = (FileInfo) doGet(BaseUrl.copy, params)
				.getObjectOrThrowNetException(FileInfo.class);
		// The reply is completed locally: both times are set to the current clock rather than the
		// server's, and the name is the last segment of to_path, so "/a/b.txt" gives "b.txt" and a
		// path without a slash gives the whole string.
		info.setCreate_time(new Date());
		info.setModify_time(new Date());
		info.setIs_deleted(false);
		info.setName(to_path.substring(to_path.lastIndexOf("/") + 1));
		info.setRoot(root);
		return info;
	}

	@Override
	public FileInfo createFolder(String path) throws IOException {
		Map<String, String> params = Util.getCommonParams();
		params.put("root", root);
		params.put("path", path);
		FileInfo info = (FileInfo) doGet(BaseUrl.create_folder, params)
				.getObjectOrThrowNetException(FileInfo.class);
		info.setCreate_time(new Date());
		info.setModify_time(new Date());
		// Size 0 and type folder are set here rather than taken from the reply.
		info.setType("folder");
		info.setIs_deleted(false);
		info.setName(path.substring(path.lastIndexOf("/") + 1));
		info.setRoot(root);
		info.setSize(0);
		return info;
	}

	@Override
	public void delete(String path) throws IOException {
		Map<String, String> params = Util.getCommonParams();
		params.put("root", root);
		params.put("path", path);
		params.put("to_recycle", AppConstaint.to_recycle);
		// The empty key is parsed only to force the failure check; the returned value is
		// discarded.
		doGet(BaseUrl.delete, params).getValueOrThrowNetException("");
	}

	@Override
	public void documentView(String path, OutputStream os,
			ITranformListener listener) {
		Map<String, String> params = Util.getCommonParams();
		params.put("root", root);
		params.put("path", path);
		params.put("zip", AppConstaint.zip);
		params.put("view", AppConstaint.view);
		params.put("type", Util.getDocumentTypeByPath(path));
		String url = Util.genUrl(BaseUrl.documentView, params);
		HttpDownloader dl = new HttpDownloader(url, os, listener);
		HttpResponse res = dl.start();
		// NetException must be unchecked, since this method declares no throws clause; 401 and 403
		// map to bad_verifier, 404 and 400 to file_not_exist, and any other failure to unknown.
		if (!res.isSuccess()) {
			int code = res.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED
					|| code == HttpURLConnection.HTTP_FORBIDDEN) {
				throw NetException.parse(NetError.bad_verifier);
			} else if (code == HttpURLConnection.HTTP_NOT_FOUND
					|| code == HttpURLConnection.HTTP_BAD_REQUEST) {
				throw NetException.parse(NetError.file_not_exist);
			} else {
				throw NetException.parse(NetError.unknown);
			}
		}
	}

	@Override
	public void download(String path, OutputStream os, int position,
			ITranformListener listener) {
		Map<String, String> params = Util.getCommonParams();
		params.put("root", root);
		params.put("path", path);
		String url = Util.genUrl(BaseUrl.download_file, params);
		HttpDownloader dl = new HttpDownloader(url, os, position, listener);
		HttpResponse res = dl.start();
		// Same status mapping as documentView; position is handed to HttpDownloader unchanged.
		if (!res.isSuccess()) {
			int code = res.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED
					|| code == HttpURLConnection.HTTP_FORBIDDEN) {
				throw NetException.parse(NetError.bad_verifier);
			} else if (code == HttpURLConnection.HTTP_NOT_FOUND
					|| code == HttpURLConnection.HTTP_BAD_REQUEST) {
				throw NetException.parse(NetError.file_not_exist);
			} else {
				throw NetException.parse(NetError.unknown);
			}
		}
	}

	@Override
	public FileInfo getItemInfo(String path, String filter_ext)
			throws IOException {
		Map<String, String> params = Util.getCommonParams();
		// The path goes URL-encoded into the URL itself instead of the root and path parameters,
		// because item_info already ends in the root segment.
		String url = BaseUrl.item_info + "/" + Util.urlEncode(path);
		if (filter_ext != null && filter_ext.length() != 0) {
			params.put("filter_ext", filter_ext);
		}
		OpenApiResponse res = doGet(url, params);
		// The same cached body is parsed twice: once as the item itself and once for the value
		// under files, which is cast to the child list.
		FileInfo file = (FileInfo) res.getObjectOrThrowNetException(FileInfo.class);
		file.setChilds((List<FileInfo>) res.getObjectOrThrowNetException("files",
				FileInfo.class));
		return file;
	}

	@Override
	public void login() throws IOException {
		// accessToken must succeed first; if it throws, loadAccountInfo never runs and
		// AppConstaint.account keeps its old value.
		accessToken();
		loadAccountInfo();
	}

	@Override
	public void renameTo(String from_path, String to_path) throws IOException {
		Map<String, String> params = Util.getCommonParams();
		params.put("root", root);
		params.put("from_path", from_path);
		params.put("to_path", to_path);
		doGet(BaseUrl.move, params).getValueOrThrowNetException("");
	}

	public void requestToken() throws IOException {
		AppConstaint.auth = (Auth) doGet(BaseUrl.requestToken,
				Util.getCommonParams()).getObjectOrThrowNetException(Auth.class);
		// The token is also put into StringCache under the key auth, alongside the shared
		// AppConstaint.auth.
		StringCache.put("auth",
				AppConstaint.auth.getOauth_token());
	}

	@Override
	public String shares(String path) throws IOException {
		Map<String, String> params = Util.getCommonParams();
		// Like getItemInfo, the encoded path is appended to the URL rather than sent as a
		// parameter.
		String url = BaseUrl.shares + "/" + Util.urlEncode(path);
		return doGet(url, params).getValueOrThrowNetException("url");
	}

	@Override
	public void thumbnail(String path, OutputStream os,
			ITranformListener listener) {
		Map<String, String> params = Util.getCommonParams();
		params.put("root", root);
		params.put("path", path);
		// Width and height come from shared AppConstaint settings; failures use the same status
		// mapping as documentView.
		params.put("width", AppConstaint.thumbnailWidth);
		params.put("height", AppConstaint.thumbnailHeight);
		String url = Util.genUrl(BaseUrl.thumbnail, params);
		HttpDownloader dl = new HttpDownloader(url, os, listener);
		HttpResponse res = dl.start();
		if (!res.isSuccess()) {
			int code = res.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED
					|| code == HttpURLConnection.HTTP_FORBIDDEN) {
				throw NetException.parse(NetError.bad_verifier);
			} else if (code == HttpURLConnection.HTTP_NOT_FOUND
					|| code == HttpURLConnection.HTTP_BAD_REQUEST) {
				throw NetException.parse(NetError.file_not_exist);
			} else {
				throw NetException.parse(NetError.unknown);
			}
		}
	}

	@Override
	public FileInfo upload(String path, File src_file,
			ITranformListener listener) throws IOException {
		// A locate request comes first, so an upload costs two round trips, and a failing locate
		// stops it before any bytes are sent.
		String host = upload_locate();
		String url = host + "1/fileops/upload_file";
		Map<String, String> params = Util.getCommonParams();
		params.put("root", root);
		params.put("path", path);
		params.put("overwrite", "True");
		// The POST method is passed to genUrl, so the URL is built for a POST rather than a GET.
		String uploadUrl = Util.genUrl(url, params, "POST");
		HttpUtil.HttpResponse httpRes = new HttpUploader(uploadUrl, src_file,
				listener).start();
		// The body is read before the success check so that a failure can still report the msg
		// field of the JSON reply.
		String res = StringUtil.getStringFromStream(httpRes.getContent());
		if (!httpRes.isSuccess()) {
			throw NetException.parse(StringUtil.getStringFromJson("msg", res));
		}
		return (FileInfo) StringUtil.getObjectFromJson("", res,
				FileInfo.class);
	}

	/**
	 * Reads the HTTP body into contentString once, when it is constructed, so every parse works on
	 * that cached text; reading getContent again returns the same stream the constructor already
	 * consumed.
	 */
	public static class OpenApiResponse {
		private HttpResponse httpRes;
		private String contentString;

		public OpenApiResponse(HttpResponse httpRes) {
			this.httpRes = httpRes;
			this.contentString = StringUtil.getStringFromStream(getContent());
		}

		public InputStream getContent() {
			return this.httpRes.getContent();
		}

		public int getContentLength() {
			return this.httpRes.getContentLength();
		}

		public String getContentString() {
			return this.contentString;
		}

		public Object getObjectOrThrowNetException(Class<?> type) {
			return getObjectOrThrowNetException("", type);
		}

		/**
		 * An empty key parses the whole body; any other key parses only the value under it, as
		 * getItemInfo does with files.
		 */
		public Object getObjectOrThrowNetException(String key, Class<?> type) {
			if (!isSuccess()) {
				throw NetException.parse(StringUtil.getStringFromJson("msg", getContentString()));
			} else {
				return StringUtil.getObjectFromJson(key, getContentString(), type);
			}
		}

		public String getResponseProperty(String key) {
			return this.httpRes.getResponseProperty(key);
		}

		/**
		 * On failure the NetException is parsed from the msg field, so a reply without msg still
		 * throws, only with whatever parse returns for that value.
		 */
		public String getValueOrThrowNetException(String key) {
			if (!isSuccess()) {
				throw NetException.parse(StringUtil.getStringFromJson("msg", getContentString()));
			} else {
				return StringUtil.getStringFromJson(key, getContentString());
			}
		}

		public boolean isSuccess() {
			return this.httpRes.isSuccess();
		}

	}

	public static class BaseUrl {
		/**
		 * 系统属性 lanrobex.kuaipan.api (如 http://127.0.0.1:8080) 设定时, 各 API 主机改为该地址;
		 * 未设定时用下面写的地址. 授权页面 (www.kuaipan.cn) 不在此列.
		 */
		private static String host(String url) {
			String api = System.getProperty("lanrobex.kuaipan.api");
			return api == null ? url : api + url.substring(url.indexOf('/', 8));
		}
		/**
		 * These two addresses skip host and always point at the fixed site.
		 */
		public static final String authorisecheck = "https://www.kuaipan.cn/api.php?ac=open&op=authorisecheck";
		public static final String authorize = "https://www.kuaipan.cn/api.php?ac=open&op=authorise&oauth_token=";
		public static final String copy = host("https://openapi.kuaipan.cn/1/fileops/copy");
		public static final String create_folder = host("https://openapi.kuaipan.cn/1/fileops/create_folder");
		public static final String delete = host("https://openapi.kuaipan.cn/1/fileops/delete");
		public static final String documentView = host("http://conv.kuaipan.cn/1/fileops/documentView");
		public static final String download_file = host("http://api-content.dfs.kuaipan.cn/1/fileops/download_file");
		public static final String item_info = host("https://openapi.kuaipan.cn/1/metadata/kuaipan");
		public static final String move = host("https://openapi.kuaipan.cn/1/fileops/move");
		public static final String requestToken = host("https://openapi.kuaipan.cn/open/requestToken");
		public static final String accessToken = host("https://openapi.kuaipan.cn/open/accessToken");
		public static final String shares = host("https://openapi.kuaipan.cn/1/shares/kuaipan");
		public static final String thumbnail = host("http://conv.kuaipan.cn/1/fileops/thumbnail");
		public static final String upload_locate = host("http://api-content.dfs.kuaipan.cn/1/fileops/upload_locate");
		public static final String account_info = host("https://openapi.kuaipan.cn/1/account_info");
	}
}
