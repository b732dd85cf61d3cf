/*
 * Keyboard-triggered twin of ConnectThread: it opens the connection, sets nameIsRight and
 * isConnect on the activity, then sends message 0 to the activity's handler.
 */
package com.lanrobex.fm.clientFTP;

import java.io.IOException;

final class LoginThread extends Thread{
	private LoginEditorListener listener;
	LoginThread(LoginEditorListener listener){
		this.listener = listener;
	}
  @Override
  public final void run() {
		try {
			listener.activity.nameIsRight = true;
			listener.activity.isConnect = listener.activity.ftp.openConnect();
			
		} catch (IOException e) {
			listener.activity.nameIsRight = false;
		}

  	listener.activity.handler.sendEmptyMessage(0);
  }


}
