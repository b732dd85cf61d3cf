/*
 * Lists starred images: it applies the "backgroundTag" theme, then reads every entry of the
 * "starImagePath" preferences and hands their string values, taken as paths, to a FileIconAdapter.
 * The click and long-click listeners receive this activity, and starredPaths and adapter have
 * package access.
 */
package com.lanrobex.fm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 显示已经标星的图片
 */
public class StarImageActivity extends Activity {
	private ListView listView;
	private LinearLayout backgroundLayout;
	List starredPaths = new ArrayList();
	FileIconAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_image);

		listView = (ListView) findViewById(R.id.star_image_list);
		backgroundLayout = (LinearLayout) findViewById(R.id.star_background);
		SharedPreferences sp=getSharedPreferences("backgroundTag", MODE_PRIVATE);
		// The default 1 picks grey; values other than 0 and 1 keep the layout's own background.
		int backgroundTag = sp.getInt("backgroundTag", 1);
		//取主题
		switch (backgroundTag) {
		case 0:
			backgroundLayout.setBackgroundResource(R.drawable.back_blue);
			break;
		case 1:
			backgroundLayout.setBackgroundResource(R.drawable.back_grey);
			break;
		}
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"starImagePath", Activity.MODE_PRIVATE);

		Map<String, ?> map = sharedPreferences.getAll();
		Set<String> keySet = map.keySet();

		// Keys serve only to look values up; list order follows the map's key set, which is
		// unsorted.
		for (String key : keySet) {
			String path = sharedPreferences.getString(key, null);
			starredPaths.add(path);
		}

		adapter = new FileIconAdapter(this, starredPaths);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StarImageItemClickListener(this));
		listView.setOnItemLongClickListener(new StarImageLongClickListener(this));
	}
}
