/*
 * Uploads the selected local file into the server's root directory, off the UI thread, unless a
 * file of the same name is already there. The outcome goes into the activity's isUpSelect,
 * isUpFileExists and isUp flags. A final message 0 to upHandler reports those flags.
 */
package com.lanrobex.fm.clientFTP;

import org.apache.commons.net.ftp.FTPFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class UploadThread extends Thread{
	private UploadConfirmListener listener;
	UploadThread(UploadConfirmListener listener){
		this.listener = listener;
	}
	@Override
	public final void run() {
                if(listener.owner.activity.position >= 0){
                    try {
                        listener.owner.activity.isUpSelect = true;
                        // remoteFile is replaced by the root listing, so the remote list data now
                        // holds "/" whatever directory was shown.
                        listener.owner.activity.remoteFile = new ArrayList<FTPFile>();
                        listener.owner.activity.remoteFile = listener.owner.activity.ftp.listFiles("/");
                        List<String> remotefolderlist = new ArrayList<String>();
                        for (int k = 0; k < listener.owner.activity.remoteFile.size(); k++) {
                            remotefolderlist.add(listener.owner.activity.remoteFile.get(k)
                                    .getName());
                        }
                        File uploadfile = new File(listener.owner.activity.localFile.get(listener.owner.activity.position).getPath());
                        // Before comparing, the local name is re-encoded by reading its UTF-8
                        // bytes as ISO-8859-1. A name found in the root listing counts as
                        // existing, and then nothing is uploaded.
                        String remoteName = new String(uploadfile.getName().getBytes("utf-8"),"ISO-8859-1");
                        if(!remotefolderlist.contains(remoteName)){
                            listener.owner.activity.isUpFileExists = false;
                            // The upload target is always "/", the same directory the duplicate
                            // check looked at.
                            if (listener.owner.activity.ftp.uploading(new File(listener.owner.activity.localFile.get(listener.owner.activity.position).getPath()),"/").isSucceed()) {
                            	listener.owner.activity.isUp = true;
                            }else{
                            	listener.owner.activity.isUp = false;
                            }
                        }else{
                        	listener.owner.activity.isUpFileExists = true;
                        }
                        
                    } catch (IOException e) {
                    	listener.owner.activity.isUp = false;
                    	listener.owner.activity.isUpFileExists = false;
                    }
                }else{
                	listener.owner.activity.isUpSelect = false;
                }
            // Sent on every path, including when nothing is selected, so upHandler is always told
            // that the upload attempt ended.
            listener.owner.activity.upHandler.sendEmptyMessage(0);//利用Handler更新UI
    }
}
