/*
 * Starts and stops an embedded Apache FtpServer with a single user whose home is the external
 * storage root. The server field is the only running flag: startServer sets it only after a
 * successful start, and stopServer and onDestroy clear it. Every path ends in showState, which
 * derives the status text, the shown address and the enabled button from that field.
 */
package com.lanrobex.fm.serverFTP;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrobex.fm.R;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * FTP服务器：把外部存储共享出去。端口、用户名、密码保存在"FTPserver"中，显示地址和状态。
 */
public class ConfigureActivity extends Activity implements View.OnClickListener {
	EditText txtPort, txtUserName, txtPassword;
	TextView txtState, txtAddress;
	Button buttonStart, buttonStop;
	/**
	 * Null whenever no server started here is running, including after a failed start.
	 */
	FtpServer server;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_ftp);
		txtPort = (EditText) findViewById(R.id.server_port);
		txtUserName = (EditText) findViewById(R.id.server_user_name);
		txtPassword = (EditText) findViewById(R.id.server_password);
		txtState = (TextView) findViewById(R.id.server_state);
		txtAddress = (TextView) findViewById(R.id.server_address);
		buttonStart = (Button) findViewById(R.id.server_start);
		buttonStop = (Button) findViewById(R.id.server_stop);
		SharedPreferences preferences = getSharedPreferences("FTPserver", MODE_PRIVATE);
		// Defaults used when nothing was saved: port 2121, and user and password both ftp.
		txtPort.setText(preferences.getString("port", "2121"));
		txtUserName.setText(preferences.getString("userName", "ftp"));
		txtPassword.setText(preferences.getString("password", "ftp"));
		buttonStart.setOnClickListener(this);
		buttonStop.setOnClickListener(this);
		showState();
	}

	@Override
	public void onClick(View v) {
		// Any view other than the start button means stop; only the two buttons register this
		// listener.
		if (v == buttonStart) {
			startServer();
		} else {
			stopServer();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the server along with the screen; when server is null this only refreshes the
		// views.
		stopServer();
		super.onDestroy();
	}

	private void startServer() {
		String port = txtPort.getText().toString().trim();
		SharedPreferences.Editor editor = getSharedPreferences("FTPserver", MODE_PRIVATE).edit();
		editor.putString("port", port);
		editor.putString("userName", txtUserName.getText().toString());
		editor.putString("password", txtPassword.getText().toString());
		// Saved before the start attempt, so a port that later fails to parse or bind is still
		// remembered. The port is trimmed; the user name and password are not.
		editor.commit();
		try {
			FtpServerFactory serverFactory = new FtpServerFactory();
			ListenerFactory listenerFactory = new ListenerFactory();
			// Non-numeric text such as 21a makes parseInt throw, and that is caught below the same
			// way as a bind failure.
			listenerFactory.setPort(Integer.parseInt(port));
			serverFactory.addListener("default", listenerFactory.createListener());
			BaseUser user = new BaseUser();
			user.setName(txtUserName.getText().toString());
			user.setPassword(txtPassword.getText().toString());
			user.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
			// WritePermission is the only authority given, and it lets this user change files
			// under the home folder.
			user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
			serverFactory.getUserManager().save(user);
			server = serverFactory.createServer();
			server.start();
		} catch (Exception e) {// 端口无效或被占用
			// Cleared so that a server which failed to start is never shown as running.
			server = null;
			Toast.makeText(this, R.string.ftp_server_start_fail, Toast.LENGTH_SHORT).show();
		}
		showState();
	}

	private void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
		showState();
	}

	private void showState() {
		boolean running = server != null;
		txtState.setText(running ? R.string.ftp_server_running : R.string.ftp_server_stopped);
		// The port is taken from the field text, so 2121 gives an address ending in :2121. While
		// stopped the address is blank.
		txtAddress.setText(running ? "ftp://" + getAddress() + ":" + txtPort.getText().toString().trim() : "");
		buttonStart.setEnabled(!running);
		buttonStop.setEnabled(running);
	}

	/**
	 * 本机的第一个非回环IPv4地址，没有时为127.0.0.1
	 */
	private static String getAddress() {
		try {
			// Interfaces and their addresses are taken in enumeration order, so with several
			// networks the first match is the one shown.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}
}
