/*
 * Unchecked exception that TimeoutThread throws when its wait ends without cancellation.
 */
package com.lanrobex.fm.clientFTP;

public class TimeoutException extends RuntimeException {

	private static final long serialVersionUID = -8078853655388692688L;

	public TimeoutException(String error) {
		super(error);
	}
}
