package com.lanrobex.fm.kuaipanapi.model;

/**
 * Holds the OAuth token pair and charged_dir; the setters accept null and overwrite the defaults.
 */
public class Auth {

	/**
	 * Defaults are "" rather than null, so string calls on getter results do not throw before the
	 * setters run.
	 */
	private String oauth_token = "";
	private String oauth_token_secret = "";
	private String charged_dir = "";
	/**
	 * @return the charged_dir
	 */
	public String getCharged_dir() {
		return charged_dir;
	}
	/**
	 * @return the oauth_token
	 */
	public String getOauth_token() {
		return oauth_token;
	}
	/**
	 * @return the oauth_token_secret
	 */
	public String getOauth_token_secret() {
		return oauth_token_secret;
	}
	/**
	 * @param charged_dir the charged_dir to set
	 */
	public void setCharged_dir(String charged_dir) {
		this.charged_dir = charged_dir;
	}
	/**
	 * @param oauth_token the oauth_token to set
	 */
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}
	/**
	 * @param oauth_token_secret the oauth_token_secret to set
	 */
	public void setOauth_token_secret(String oauth_token_secret) {
		this.oauth_token_secret = oauth_token_secret;
	}
	@Override
	public String toString() {
		return "Auth [oauth_token=" + oauth_token + ", oauth_token_secret="
				+ oauth_token_secret + ", charged_dir=" + charged_dir + "]";
	}
	
	
}
