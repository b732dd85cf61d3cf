/*
 * Finishes a login attempt on the UI thread: it closes the progress dialog and reads the
 * nameIsRight and isConnect flags set by ConnectThread or LoginThread. When both are true, it
 * saves the entered server, port, user and password to the private FTPlogin preferences. It then
 * opens FTPActivity with the same values as extras; otherwise it shows an error toast.
 */
package com.lanrobex.fm.clientFTP;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

final class LoginHandler extends Handler{
	private ClientFTPMainActivity activity;
	LoginHandler(ClientFTPMainActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(android.os.Message msg) {//利用Handler更新UI
		System.err.println("progressDialog.dismiss()");
    	activity.progressDialog.dismiss();//关闭ProgressDialog
        // nameIsRight is false only when openConnect threw an IOException, which is shown as a
        // server or network problem; a false return from openConnect is shown as a wrong user name
        // or password.
        if(activity.nameIsRight){//服务器名关联
        	if(activity.isConnect){//connect
        		/*
        		 * show remote view
        		 */
            	Intent intent = new Intent(activity, FTPActivity.class);//转到FTPActivity
            	intent.putExtra("hostName", activity.txtHostName.getText().toString());
            	// The port is stored under the key portName, both in the extras and in the
            	// preferences.
            	intent.putExtra("portName", activity.txtPortNum.getText().toString());
            	intent.putExtra("userName", activity.txtUserName.getText().toString());
            	System.err.println("intent port:" + activity.txtPortNum.getText().toString());
            	intent.putExtra("password", activity.txtPasswrod.getText().toString());
            	SharedPreferences.Editor editor = activity.getSharedPreferences("FTPlogin", activity.MODE_PRIVATE).edit();
            	editor.putString("hostName",activity.txtHostName.getText().toString());
            	editor.putString("portName",activity.txtPortNum.getText().toString());
            	editor.putString("userName",activity.txtUserName.getText().toString());
            	editor.putString("password",activity.txtPasswrod.getText().toString());
            	// commit writes synchronously, so the values are saved before FTPActivity starts.
            	editor.commit();
            	activity.startActivity(intent);
        		
        	}else{
        		Toast.makeText(activity, "用户名或密码错误", Toast.LENGTH_SHORT).show();
        		
        	}
        }else{
        	Toast.makeText(activity, "登陆失败，请检查服务器名或网络设置", Toast.LENGTH_SHORT).show();
        }
    };
}
