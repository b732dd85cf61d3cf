/*
 * Background login step for the login button: it tries to open the FTP connection, records the
 * outcome on the activity, then signals the activity's handler.
 */
package com.lanrobex.fm.clientFTP;

import java.io.IOException;

final class ConnectThread extends Thread {
	private LoginClickListener parent;
	ConnectThread(LoginClickListener parent){
		this.parent = parent;
	}
	@Override
	public final void run() {
		try {
			// Set to true first, so only an IOException marks the server as unreachable; a false
			// return from openConnect leaves it true.
			parent.activity.nameIsRight = true;
			parent.activity.isConnect = parent.activity.ftp.openConnect();
			
		} catch (IOException e) {
			parent.activity.nameIsRight = false;
		}

	  	parent.activity.handler.sendEmptyMessage(0);
	}
}
