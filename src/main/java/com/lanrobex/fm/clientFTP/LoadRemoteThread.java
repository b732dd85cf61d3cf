/*
 * Reconnects to the server with the credentials held by the activity and lists the root directory.
 * It then sends ChangeHandler 1 on success, 2 if openConnect returns false, and 3 on an
 * IOException.
 */
package com.lanrobex.fm.clientFTP;

import org.apache.commons.net.ftp.FTPFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

final class LoadRemoteThread extends Thread {
	private RefreshRemoteListener listener;
	LoadRemoteThread(RefreshRemoteListener listener){
		this.listener = listener;
	}
	@Override
	public final void run() {
		// These are reset before connecting, so even a failed reload leaves no selection and the
		// remote view state at root.
		listener.activity.currentPath = "/";
		listener.activity.position=-1;
		listener.activity.isLocalView = false;
		try {
			if(listener.activity.ftp!=null){
				// Any earlier connection is closed before a new FTP object replaces it.
				listener.activity.ftp.closeConnect();
			}
			listener.activity.ftp = new FTP(listener.activity.hostName, listener.activity.userName,
					listener.activity.password, listener.activity.portNum);
			if (listener.activity.ftp.openConnect()) {
				listener.activity.remoteFile = new ArrayList<FTPFile>();
				listener.activity.remoteFile = listener.activity.ftp.listFiles("/");
				Collections.sort(listener.activity.remoteFile, com.lanrobex.fm.SortComparators.ftpNameComparator);
				listener.activity.changeHandler.sendEmptyMessage(1);
				
			} else {				
				listener.activity.changeHandler.sendEmptyMessage(2);
			}
		} catch (IOException e) {
			listener.activity.changeHandler.sendEmptyMessage(3);
		}

	}

}
