/*
 * Launches the activity for the manager's current serviceType, ignoring which button was clicked.
 * Type 0 opens the FTP client and type 1 the FTP server configuration. Type 2 opens a web activity
 * or another activity depending on whether an oauth_token is stored, after first wiping that
 * preference file whenever UpdateHelper reports a check is due. Any other value does nothing.
 */
package com.lanrobex.fm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanrobex.fm.clientFTP.ClientFTPMainActivity;
import com.lanrobex.fm.kuaipan.KuaipanActivity;
import com.lanrobex.fm.kuaipan.KuaipanWebActivity;
import com.lanrobex.fm.serverFTP.ConfigureActivity;
import com.lanrobex.fm.update.UpdateHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

final class ServiceMenuClickListener implements DialogInterface.OnClickListener {
	private OliveFileManager fileManager;
	ServiceMenuClickListener(OliveFileManager manager) {
		this.fileManager = manager;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (fileManager.serviceType) {
		case 0:
			Intent clientFTPIntent = new Intent(fileManager, ClientFTPMainActivity.class);
			fileManager.startActivity(clientFTPIntent);
			break;
		case 1:
			Intent serverFTPIntent = new Intent(fileManager, ConfigureActivity.class);
			fileManager.startActivity(serverFTPIntent);
			break;
		case 2:
			SharedPreferences sPreferences = fileManager.getSharedPreferences("kuaipan", Context.MODE_PRIVATE);
			if(UpdateHelper.isKuaipanCheckDue()){
				SharedPreferences.Editor editor = sPreferences.edit();
				// Clearing the file also drops oauth_token, so after a due check the branch below
				// always opens the web activity.
				editor.clear();
				editor.commit();
				Date date = new Date();
				// The marker file is deleted and recreated so that it holds only the current time
				// in milliseconds followed by a newline.
				File file = new File("/data/data/com.lanrobex.fm/kuaipan.ini");
				file.delete();
				try {
					file.createNewFile();
					FileWriter writer = new FileWriter(file);
					BufferedWriter bw = new BufferedWriter(writer);
					bw.write(date.getTime()+"\n");
					bw.flush();
					bw.close();
					writer.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			// When no token is stored, the web activity opens; a stored token goes straight to the
			// other activity.
			if(sPreferences.getString("oauth_token",null) == null){
				Intent kuaipanWebIntent = new Intent(fileManager, KuaipanWebActivity.class);
				fileManager.startActivity(kuaipanWebIntent);
			}else{
				Intent kuaipanIntent = new Intent(fileManager, KuaipanActivity.class);
				fileManager.startActivity(kuaipanIntent);
			}
			break;
		default:
			break;
		}
	}
}
