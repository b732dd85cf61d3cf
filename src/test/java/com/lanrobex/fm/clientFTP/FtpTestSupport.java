package com.lanrobex.fm.clientFTP;

import static com.lanrobex.fm.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAdapterView;

import java.io.File;
import java.util.Collections;

/** FTP client tests: an Apache FtpServer on 127.0.0.1 (user u / p) and the app's screens. */
final class FtpTestSupport {
	/**
	 * Local side of the transfers: downloads land here and the local view lists it.
	 */
	static final File SDCARD = new File("/mnt/sdcard");

	static DefaultFtpServer startServer(File home) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port when the server starts; port() then reports the
		// actual one.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("u");
		user.setPassword("p");
		user.setHomeDirectory(home.getPath());
		// Write permission lets uploads store files in home; without it the upload test would
		// fail.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		// The cast gives access to getListener and getServerContext, which the tests read.
		return (DefaultFtpServer) server;
	}

	static int port(DefaultFtpServer server) {
		return server.getListener("default").getPort();
	}

	/** The login screen as the service menu starts it, with the fields filled in. */
	static ClientFTPMainActivity loginScreen(String port, String password) {
		ClientFTPMainActivity main = Robolectric.buildActivity(ClientFTPMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ClientFTPMainActivity.class)).setup().get();
		main.txtHostName.setText("127.0.0.1");
		main.txtPortNum.setText(port);
		main.txtUserName.setText("u");
		main.txtPasswrod.setText(password);
		return main;
	}

	/** Clicks the login button and waits for the answer. */
	static ClientFTPMainActivity login(String port, String password) throws Exception {
		final ClientFTPMainActivity main = loginScreen(port, password);
		// The login button starts the connection and shows progressDialog; the wait ends once that
		// dialog closes.
		main.findViewById(com.lanrobex.fm.R.id.button_login).performClick();
		await(() -> !main.progressDialog.isShowing());
		return main;
	}

	/** Logs in and starts FTPActivity with the intent the login screen sends; waits for the listing. */
	static FTPActivity openFtp(DefaultFtpServer server) throws Exception {
		// Robolectric records the started intent but does not launch the activity, so FTPActivity
		// is built from that intent here.
		Intent intent = shadowOf(login("" + port(server), "p")).getNextStartedActivity();
		FTPActivity ftp = Robolectric.buildActivity(FTPActivity.class, intent).setup().get();
		waitForList(ftp);
		return ftp;
	}

	static void waitForList(final FTPActivity ftp) throws Exception {
		// changeProgerssDialog shows while a listing loads; rows are valid only after it closes.
		await(() -> !ftp.changeProgerssDialog.isShowing());
	}

	/** Clicks the list row showing name, as a tap does. */
	static void clickRow(FTPActivity ftp, String name) {
		// populateItems creates the row views so the row whose views contain the given text can be
		// found and clicked.
		ShadowAdapterView<?> list = shadowOf((ListView) ftp.listMain);
		list.populateItems();
		list.performItemClick(list.findIndexOfItemContainingText(name));
	}
}
