/*
 * Downloads the selected remote file from the current remote directory into /mnt/sdcard, off the
 * UI thread. It records what happened in the activity's isDownSelect, isDownFileExists and isDown
 * flags. It always ends by messaging downHandler, which turns those flags into a toast.
 */
package com.lanrobex.fm.clientFTP;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

final class DownloadThread extends Thread{
	private DownloadConfirmListener parent;
	DownloadThread(DownloadConfirmListener parent){
		this.parent = parent;
	}
	@Override
	public final void run() {
    	try {
				// position is -1 when nothing is selected, which LoadRemoteThread sets whenever
				// the remote list is reloaded.
				if(parent.owner.activity.position >= 0){
					parent.owner.activity.isDownSelect = true;
					String name = parent.owner.activity.remoteFile.get(parent.owner.activity.position).getName();//获取选中文件的名字
					File target = new File("/mnt/sdcard"+File.separator+name);
					// A name that resolves outside the card directory, such as one containing
					// "..", is reported as a failed download without contacting the server.
					if(!isWithinBase(target)){
						parent.owner.activity.isDownFileExists = false;
						parent.owner.activity.isDown = false;
					}else if(!target.exists()){
						parent.owner.activity.isDownFileExists = false;
						Result result = parent.owner.activity.ftp.download(parent.owner.activity.currentPath, name, "/mnt/sdcard");//点击确定按钮，后执行下载操作
						if(result.isSucceed()){
							parent.owner.activity.isDown = true;
							Log.e("FTPActivity", "download ok...time:"+result.getTime()+" and size:"+result.getResponse());
							//解决下载中文名字出错的问题
							File file=new File("/mnt/sdcard/"+name);
							// The name's ISO-8859-1 bytes are reread as UTF-8, and the downloaded
							// file is renamed to that decoded name, again only if the result stays
							// inside the card directory.
							String decodedName=new String(name.getBytes("iso-8859-1"),"utf-8");
							File dest=new File("/mnt/sdcard/"+decodedName);
							if(isWithinBase(dest)){
								file.renameTo(dest);
							}
						}else{
							parent.owner.activity.isDown = false;
							Log.e("FTPActivity", "download fail");
						}
					}else{
						parent.owner.activity.isDownFileExists = true;
					}
				}else{
					parent.owner.activity.isDownSelect = false;
				}
			} catch (UnsupportedEncodingException e) {
				parent.owner.activity.isDown = false;
			} catch (IOException e) {
				parent.owner.activity.isDown = false;
			}
			parent.owner.activity.downHandler.sendEmptyMessage(0);//利用Handler更新UI
	};

	/**
	 * Compares canonical paths, so ".." and links are resolved first. The trailing separator makes
	 * the card directory itself fail the test, and also a sibling whose name only starts with the
	 * same text. It throws IOException, which run reports as a failed download.
	 */
	private static boolean isWithinBase(File f) throws IOException {
		String base = new File("/mnt/sdcard").getCanonicalPath();
		return f.getCanonicalPath().startsWith(base + File.separator);
	}
}
