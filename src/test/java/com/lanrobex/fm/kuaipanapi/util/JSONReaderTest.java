/*
 * Checks the project's JSON reader and the StringUtil helpers built on it. The reader turns
 * objects into Maps, arrays into Lists and integers into Long. Numbers with a fraction or exponent
 * become Double. StringUtil reads one top-level key as a string, or maps an array of objects onto
 * model instances such as FileInfo.
 */
package com.lanrobex.fm.kuaipanapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrobex.fm.kuaipanapi.model.FileInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONReaderTest {
	@Test
	public void readsNestedObjectsAndArraysAsStringUtilUsesThem() {
		String json = " {\"a\": {\"b\": [1, -2.5e1, true, null, \"x\\\"\\u6587\\n\", {\"c\": []}]}, \"d\": {}, \"e\": false}\n";
		Map<?, ?> map = (Map<?, ?>) new JSONReader().read(json);
		List<?> list = (List<?>) ((Map<?, ?>) map.get("a")).get("b");
		assertEquals(Arrays.asList(1L, -25.0, true, null, "x\"文\n"), list.subList(0, 5));
		assertEquals(Arrays.asList(), ((Map<?, ?>) list.get(5)).get("c"));
		assertEquals(0, ((Map<?, ?>) map.get("d")).size());
		assertEquals(false, map.get("e"));

		String meta = "{\"path\":\"/d\",\"files\":[{\"name\":\"a.txt\",\"type\":\"file\",\"size\":12,"
				+ "\"create_time\":\"2012-03-04 05:06:07\",\"is_deleted\":false}]}";
		assertEquals("/d", StringUtil.getStringFromJson("path", meta));
		// create_time is turned into a Date, so the format below must print back the same seconds.
		FileInfo f = (FileInfo) ((List<?>) StringUtil.getObjectFromJson("files", meta, FileInfo.class)).get(0);
		assertEquals("a.txt", f.getName());
		assertEquals(12, f.getSize());
		assertEquals("2012-03-04 05:06:07", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(f.getCreate_time()));
		// path is a string, so the key path.x finds nothing and the result is null.
		assertNull(StringUtil.getObjectFromJson("path.x", meta, null));
	}
}
