/*
 * Static helpers for pacing update checks and testing connectivity. Two timestamp files under the
 * app data directory each hold one line: the time of the last check in milliseconds.
 * isUpdateCheckDue and isKuaipanCheckDue each read their own file and report whether seven whole
 * days have passed. recordUpdateCheck rewrites the update file with the current time.
 */
package com.lanrobex.fm.update;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public final class UpdateHelper {
	public static boolean isUpdateCheckDue() {
		boolean checkIfNeeded = true;
		File iniFile = null;

		try {
			iniFile = new File("/data/data/com.lanrobex.fm/update.ini");
			if (!iniFile.exists()) {
				// The first call creates the file with the current time and still returns true.
				// The first check therefore runs at once, and the next one is due seven days
				// later.
				iniFile.createNewFile();
				FileWriter fw = new FileWriter(iniFile);
				BufferedWriter bw = new BufferedWriter(fw);
				Date now = new Date();
				bw.write(now.getTime() + "\n");
				bw.flush();
				bw.close();
				fw.close();
			} else {
				FileReader fr = new FileReader(iniFile);
				BufferedReader br = new BufferedReader(fr);
				// readLine returns null for an empty file. That null, or a non-numeric line, makes
				// parseLong throw, and the catch then reports no check due.
				long lastCheckTime = Long.parseLong(br.readLine());
				Date lastCheck = new Date(lastCheckTime);
				fr.close();
				br.close();
				// Integer division counts whole days. Six days and 23 hours gives 6, so false;
				// exactly seven days gives 7, so true. A clock set back gives a negative count, so
				// false.
				checkIfNeeded = (new Date().getTime() - lastCheck.getTime())
						/ (1000 * 60 * 60 * 24) >= 7;
			}
		} catch (Exception e) {
			Log.e("Exception", "error!");
			// Any error, including a failure to create the file, means no check is due.
			checkIfNeeded = false;
		}
		return checkIfNeeded;
	}

	/**
	 * Uses the same seven-day rule as isUpdateCheckDue but its own file, so the two schedules are
	 * independent.
	 */
	public static boolean isKuaipanCheckDue() {
		boolean checkIfNeeded = true;
		File iniFile = null;

		try {
			iniFile = new File("/data/data/com.lanrobex.fm/kuaipan.ini");
			if (!iniFile.exists()) {
				iniFile.createNewFile();
				FileWriter fw = new FileWriter(iniFile);
				BufferedWriter bw = new BufferedWriter(fw);
				Date now = new Date();
				bw.write(now.getTime() + "\n");
				bw.flush();
				bw.close();
				fw.close();
			} else {
				FileReader fr = new FileReader(iniFile);
				BufferedReader br = new BufferedReader(fr);
				long lastCheckTime = Long.parseLong(br.readLine());
				Date lastCheck = new Date(lastCheckTime);
				fr.close();
				br.close();
				checkIfNeeded = (new Date().getTime() - lastCheck.getTime())
						/ (1000 * 60 * 60 * 24) >= 7;
			}
		} catch (Exception e) {
			Log.e("Exception", "error!");
			checkIfNeeded = false;
		}
		return checkIfNeeded;
	}

	public static void recordUpdateCheck() {
		Date now = new Date();
		File iniFile = new File("/data/data/com.lanrobex.fm/update.ini");
		// 删除旧的记录文件,然后才创建新的
		iniFile.delete();

		try {
			iniFile.createNewFile();
			FileWriter fw = new FileWriter(iniFile);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(now.getTime() + "\n");
			bw.flush();
			bw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断当前网络状态下是否可以联网
	 * 
	 * @param checker 外部Activity
	 * @return 有已连接的网络时返回 true
	 */
	public static boolean isNetworkConnected(Activity checker) // 首先判断是否已连接网络
	{
		ConnectivityManager cManager = (ConnectivityManager) checker
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active. Both null and a network
		// that is not yet connected give false.
		if ((nInfo != null) && (nInfo.isConnected())) {
			return true;
		} else {
			return false;
		}
	}
}
