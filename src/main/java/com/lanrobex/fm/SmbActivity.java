/*
 * Shows one text view and an options menu with a single item; choosing it opens an AlertDialog
 * listing one entry, whose clicks go to SmbDialogListener. Other menu ids fall through to the
 * superclass.
 */
package com.lanrobex.fm;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class SmbActivity extends Activity {

	private TextView smbTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smb_activity);
		
		smbTextView=(TextView) findViewById(R.id.smb_text);
		smbTextView.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group 0, id 1, order 0; onOptionsItemSelected matches this id 1.
		menu.add(0, 1, 0, "\ufffd\u00bd\ufffd");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case 1:
			String builder[]=new String[]{"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"};
			new AlertDialog.Builder(this).setTitle("\ufffd\u00bd\ufffd").setItems(builder, new SmbDialogListener(this)).show();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
