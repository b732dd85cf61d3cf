/*
 * Unchecked exception that carries a NetError code. The two static parse methods build instances.
 * parse(String) maps a server error phrase to a NetError through errorMap, and both parse methods
 * take the exception message from errorInfo. An unknown phrase or a null code falls back to
 * unknown, so parse never yields a null error or a null message. Both maps are filled once in the
 * static initializer and are only read after that.
 */
package com.lanrobex.fm.kuaipanapi.netbase;

import java.util.HashMap;
import java.util.Map;

/**
* @Description 网络请求时候异常的错误类型
*/

public class NetException extends RuntimeException {

	private static final long serialVersionUID = -1460769930025625060L;

	/**
	 * Set by whichever constructor is used; only the parse methods replace a null code with
	 * unknown.
	 */
	private NetError error;

	public NetException(NetError error) {
		super();
		this.error = error;
	}

	public NetException(String message, NetError error) {
		super(message);
		this.error = error;
	}

	public NetException(String message, Throwable cause,NetError error) {
		super(message, cause);
		this.error = error;
	}

	public NetException(Throwable cause,NetError error) {
		super(cause);
		this.error = error;
	}

	/**
	 * Each constant except unknown has a phrase key in errorMap, and every constant has a message
	 * in errorInfo. A new constant needs an errorInfo entry, or its parsed message is null.
	 */
	public static enum NetError {
		// 账号服务器查询失败，请过一段时间重试
		account_server_error,
		// 不能创建用户目录，请重新获取access token
		cannot_create_app_folder,
		// 登陆失败，可能用户密码不对或者无此帐号
		login_fail,
		// 注册验证码错误或者失效
		wrong_verification_code,
		// 上传失败，请过一段时间重试
		commit_fail,
		// 不能用此openid 注册
		bad_openid,
		// 参数不正确
		bad_parameters,
		// 请求url、参数不对
		bad_request,
		// 无此API
		no_such_api_implemented,
		// 签名不正确
		bad_signature,
		// 请求过期（timestamp 或者nonce不正确）
		request_expired,
		// 没有这个consumer key （你确定申请了应用？）
		bad_consumer_key,
		// 你不能使用这种授权模式
		not_supported_auth_mode,
		// 用户的授权过期，请重新获取access_token
		authorization_expired,
		// 您今天调用接口次数太多了吧
		api_daily_limit,
		// 无权限调用此api
		no_right_to_call_this_api,
		// nonce被重用了
		reused_nonce,
		// verifier错误
		bad_verifier,
		// 授权失败（不是生产状态的应用）
		authorization_failed,
		// 同名文件（夹）已经存在
		file_exist,
		// 无权限访问，或者无权限进行此操作
		forbidden,
		// 文件夹不存在，父目录不存在
		file_not_exist,
		// 一次操作太多文件
		too_many_files,
		// 文件大小超过能上传的上限
		file_too_large,
		// 服务器错误，应该是我们遇到bug了
		server_error,
		// 用户空间已满
		over_space,
		
		//自定义
		// 未知
		unknown,
		
	};
	
	/**
	 * Keys are the constant names with spaces in place of underscores. Lookup is exact and
	 * case-sensitive, so "bad signature" matches, while "Bad Signature" and "bad_signature" fall
	 * back to unknown.
	 */
	private static Map errorMap;
	/**
	 * Covers all 27 constants, including unknown, so the message lookup in parse always succeeds.
	 */
	private static Map errorInfo;
	
	static {
		errorMap = new HashMap();
		errorMap.put("account server error", NetError.account_server_error);
		errorMap.put("cannot create app folder", NetError.cannot_create_app_folder);
		errorMap.put("login fail", NetError.login_fail);
		errorMap.put("wrong verification code", NetError.wrong_verification_code);
		errorMap.put("commit fail", NetError.commit_fail);
		errorMap.put("bad openid", NetError.bad_openid);
		errorMap.put("bad parameters", NetError.bad_parameters);
		errorMap.put("bad request", NetError.bad_request);
		errorMap.put("no such api implemented", NetError.no_such_api_implemented);
		errorMap.put("bad signature", NetError.bad_signature);
		errorMap.put("request expired", NetError.request_expired);
		errorMap.put("bad consumer key", NetError.bad_consumer_key);
		errorMap.put("not supported auth mode", NetError.not_supported_auth_mode);
		errorMap.put("authorization expired", NetError.authorization_expired);
		errorMap.put("api daily limit", NetError.api_daily_limit);
		errorMap.put("no right to call this api", NetError.no_right_to_call_this_api);
		errorMap.put("reused nonce", NetError.reused_nonce);
		errorMap.put("bad verifier", NetError.bad_verifier);
		errorMap.put("authorization failed", NetError.authorization_failed);
		errorMap.put("file exist", NetError.file_exist);
		errorMap.put("forbidden", NetError.forbidden);
		errorMap.put("file not exist", NetError.file_not_exist);
		errorMap.put("too many files", NetError.too_many_files);
		errorMap.put("file too large", NetError.file_too_large);
		errorMap.put("server error", NetError.server_error);
		errorMap.put("over space", NetError.over_space);

		errorInfo = new HashMap();
		errorInfo.put(NetError.account_server_error, "帐号服务器查询失败，请过一段时间重试");
		errorInfo.put(NetError.cannot_create_app_folder,"不能创建用户目录，请重新获取access token");
		errorInfo.put(NetError.login_fail, "登陆失败，可能用户密码不对或者无此帐号");
		errorInfo.put(NetError.wrong_verification_code, "注册验证码错误或者失效");
		errorInfo.put(NetError.commit_fail, "上传失败，请过一段时间重试");
		errorInfo.put(NetError.bad_openid, "不能用此openid 注册");
		errorInfo.put(NetError.bad_parameters, "参数不正确");
		errorInfo.put(NetError.bad_request, "请求url、参数不对");
		errorInfo.put(NetError.no_such_api_implemented, "无此API");
		errorInfo.put(NetError.bad_signature, "签名不正确");
		errorInfo.put(NetError.request_expired, "请求过期（timestamp 或者nonce不正确）");
		errorInfo.put(NetError.bad_consumer_key, "没有这个consumer key （你确定申请了应用？）");
		errorInfo.put(NetError.not_supported_auth_mode, "你不能使用这种授权模式");
		errorInfo.put(NetError.authorization_expired, "用户的授权过期，请重新获取access_token");
		errorInfo.put(NetError.api_daily_limit, "您今天调用接口次数太多了吧");
		errorInfo.put(NetError.no_right_to_call_this_api, "无权限调用此api");
		errorInfo.put(NetError.reused_nonce, "nonce被重用了");
		errorInfo.put(NetError.bad_verifier, "verifier错误");
		errorInfo.put(NetError.authorization_failed, "授权失败（不是生产状态的应用）");
		errorInfo.put(NetError.file_exist, "同名文件（夹）已经存在");
		errorInfo.put(NetError.forbidden, "无权限访问，或者无权限进行此操作");
		errorInfo.put(NetError.file_not_exist, "文件夹不存在，父目录不存在");
		errorInfo.put(NetError.too_many_files, "一次操作太多文件");
		errorInfo.put(NetError.file_too_large, "文件大小超过能上传的上限");
		errorInfo.put(NetError.server_error, "服务器错误，应该是我们遇到bug了");
		errorInfo.put(NetError.over_space, "用户空间已满");
		errorInfo.put(NetError.unknown, "未知错误");

	}

	public static NetException parse(NetError error) {
		// Mapping null to unknown keeps the message lookup below from returning null.
		if (error == null) {
			error = NetError.unknown;
		}
		// The cast is needed because errorInfo is a raw Map; every value stored in it is a String.
		return new NetException((String) errorInfo.get(error), error);
	}
	
	public static NetException parse(String error) {
		// parse("file exist") yields file_exist with its message. parse("timeout") or parse(null)
		// finds nothing and yields unknown with the unknown message.
		NetError e = (NetError) errorMap.get(error);
		if (e == null) {
			e = NetError.unknown;
		}
		return new NetException((String) errorInfo.get(e), e);
	}
	
	public NetError getError() {
		return error;
	}
}
