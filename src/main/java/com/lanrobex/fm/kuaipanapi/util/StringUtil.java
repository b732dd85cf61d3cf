/*
 * Helpers for reading service replies: they pull a value out of JSON text by a dot-separated key,
 * optionally turning maps into beans through BeanUtils. They also read a stream into a string and
 * take the authorization code out of an HTML page.
 */
package com.lanrobex.fm.kuaipanapi.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class StringUtil {

	/**
	 * key is a dot path such as "a.b". An empty key returns the whole parsed value. Null or empty
	 * json gives "", and a non-map part-way along the path gives null. With objectType, maps
	 * become beans and maps inside lists become beans.
	 */
	public static Object getObjectFromJson(String key,String json,Class objectType){
		if(null==json||0==json.length()){
			return "";
		}
		try {
			JSONReader reader = new JSONReader();
			Object o = reader.read(json);
			// For key "user.id", the path is ["user","id"], so a parsed map whose "user" entry is
			// a map holding id 5 yields 5.
			String[] path = key.split("\\.");
			// "".split gives [""], so the length check skips the lookup for an empty key and
			// returns the whole value.
			for (int i = 0; i < path.length && 0!=key.length(); i++)
				if (o instanceof Map)
					o = ((Map) o).get(path[i]);
				else
					return null;
			if(objectType != null){
				if(o instanceof Map){
					return BeanUtils.mapToBean((Map)o, objectType);
				}else if(o instanceof List){
					List list = new ArrayList();
					List values=(List)o;
					for(int i=0;i<values.size();i++){
						if(values.get(i) instanceof Map){
							list.add(BeanUtils.mapToBean((Map)values.get(i), objectType));
						}else{
							list.add(values.get(i));
						}
					}
					return list;
				}
			}
			return o;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when reading the JSON or building beans throws.
		return null;
	}
	public static String getStringFromJson(String key,String json){
		return getObjectFromJson(key, json, null).toString();
	}
	public static String getStringFromStream(InputStream input)
	{
		String content="";
		try{
			// Decodes as UTF-8, and since each line gets "\n" appended, CRLF input comes back with
			// LF endings and a last line with no terminator gains one.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input, "utf-8"));
			String line = null;
			while ((line = bufferedReader.readLine()) != null)
				content += line + '\n';
		}catch(IOException e){
			e.printStackTrace();
		}
		return content;
	}
	public static String getVerifierFromHtml(String html){
		String lineBreak="\r\n";
		String tokenStr="<div>授权码：<strong>";
		String tokenEnd="</strong></div>";
		// Only CRLF is treated as a line break, so an LF-only page is searched as one line.
		for(String line:html.split(lineBreak)){
			if(line.contains(tokenStr)){
				// Returns the text between the marker and the first closing tag on the matching
				// line, and "" when no line holds the marker.
				return line.substring(line.indexOf(tokenStr)+tokenStr.length(),line.indexOf(tokenEnd));
			}
		}
		return "";
	}
}
