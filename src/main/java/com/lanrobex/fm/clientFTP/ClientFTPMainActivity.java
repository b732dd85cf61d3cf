/*
 * Shows an FTP login form. On creation it fills host, port, user name and password from the
 * private "FTPlogin" preferences. Pressing the password field's editor action or the login button
 * goes to login listeners that get this activity.
 */
package com.lanrobex.fm.clientFTP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.lanrobex.fm.R;

public class ClientFTPMainActivity extends Activity {

    EditText txtHostName, txtPortNum, txtUserName, txtPasswrod;
    private Button buttonLogin;
    boolean nameIsRight, isConnect;
    FTP ftp;
    /**
     * Built when the field is initialized, so it is bound to this activity before onCreate runs.
     */
    Handler handler = new LoginHandler(this);
    ProgressDialog progressDialog;

    private void initView() {
        txtHostName = (EditText) findViewById(R.id.txt_host_name);
        txtPortNum = (EditText) findViewById(R.id.txt_port_num);
        txtUserName = (EditText) findViewById(R.id.txt_user_name);
        txtPasswrod = (EditText) findViewById(R.id.txt_password);
        buttonLogin = (Button) findViewById(R.id.button_login);
        // A key that is missing gives an empty string, so on first launch the fields stay blank;
        // the port is read as a string under "portName".
        SharedPreferences preferences = getSharedPreferences("FTPlogin", MODE_PRIVATE);
        txtHostName.setText(preferences.getString("hostName", ""));
        txtUserName.setText(preferences.getString("userName", ""));
        txtPasswrod.setText(preferences.getString("password", ""));
        txtPortNum.setText(preferences.getString("portName", ""));
        // click Enter to login
        txtPasswrod.setOnEditorActionListener(new LoginEditorListener(ClientFTPMainActivity.this));
        // click button to login
        buttonLogin.setOnClickListener(new LoginClickListener(ClientFTPMainActivity.this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cilentftpmain);
        // Must run after setContentView, because findViewById finds none of these views before the
        // layout is set.
        initView();

    }


}
