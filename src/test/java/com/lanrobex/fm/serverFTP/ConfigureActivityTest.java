package com.lanrobex.fm.serverFTP;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;

import com.lanrobex.fm.R;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConfigureActivityTest {

	private static ConfigureActivity screen() {
		return Robolectric.buildActivity(ConfigureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ConfigureActivity.class)).setup().get();
	}

	@Test
	public void startSharesExternalStorageToAnFtpClientAndStopClosesThePort() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		File shared = new File(storage, "served.txt");
		Files.write(shared.toPath(), "served bytes".getBytes(StandardCharsets.UTF_8));
		ConfigureActivity activity = screen();
		try {
			activity.txtPort.setText("" + port);
			activity.txtUserName.setText("alice");
			activity.txtPassword.setText("secret");
			activity.buttonStart.performClick();
			assertEquals(activity.getString(R.string.ftp_server_running), activity.txtState.getText().toString());
			assertTrue(activity.txtAddress.getText().toString().endsWith(":" + port));

			FTPClient client = new FTPClient();
			client.connect("127.0.0.1", port);
			assertFalse(client.login("alice", "wrong"));
			assertTrue(client.login("alice", "secret"));
			client.enterLocalPassiveMode();
			assertTrue(Arrays.asList(client.listNames("/")).contains("served.txt"));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			assertTrue(client.retrieveFile("served.txt", out));
			assertEquals("served bytes", out.toString("UTF-8"));
			client.disconnect();

			// the settings are kept, and a second server on the busy port fails to start
			ConfigureActivity second = screen();
			assertEquals("" + port, second.txtPort.getText().toString());
			assertEquals("alice", second.txtUserName.getText().toString());
			second.buttonStart.performClick();
			assertEquals(activity.getString(R.string.ftp_server_start_fail), ShadowToast.getTextOfLatestToast());
			assertEquals(activity.getString(R.string.ftp_server_stopped), second.txtState.getText().toString());

			activity.buttonStop.performClick();
			assertEquals(activity.getString(R.string.ftp_server_stopped), activity.txtState.getText().toString());
			try {
				new FTPClient().connect("127.0.0.1", port);
				fail("port still open");
			} catch (IOException expected) {
			}
		} finally {
			activity.buttonStop.performClick();
			shared.delete();
		}
	}
}
