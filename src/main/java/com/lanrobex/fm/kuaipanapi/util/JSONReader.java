/*
 * Recursive-descent parser. read resets json and pos, readValue dispatches on the next non-space
 * character, and readString, next and skipSpace move pos forward through the text. All helpers
 * share those two fields, so one instance parses one text at a time and must not be used from two
 * threads at once.
 */
package com.lanrobex.fm.kuaipanapi.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 文本转为 Map, List, String, Long/Double, Boolean 和 null
 */
public class JSONReader {
	private String json;
	private int pos;

	/**
	 * The whole text must be one value; anything but whitespace after it, as in "[1] x", throws.
	 */
	public Object read(String string) {
		json = string;
		pos = 0;
		Object value = readValue();
		skipSpace();
		if (pos < json.length()) {
			throw error();
		}
		return value;
	}

	private Object readValue() {
		skipSpace();
		if (pos >= json.length()) {
			throw error();
		}
		char c = json.charAt(pos);
		if (c == '{') {
			Map<String, Object> map = new HashMap<String, Object>();
			pos++;
			// next skips spaces first, so "{ }" is an empty map. After a comma a quoted key is
			// required, so {"a":1,} throws.
			if (!next('}')) {
				do {
					skipSpace();
					if (pos >= json.length() || json.charAt(pos) != '"') {
						throw error();
					}
					String key = readString();
					if (!next(':')) {
						throw error();
					}
					// A repeated key keeps its last value, because HashMap.put replaces the
					// earlier one.
					map.put(key, readValue());
				} while (next(','));
				if (!next('}')) {
					throw error();
				}
			}
			return map;
		} else if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			pos++;
			if (!next(']')) {
				do {
					list.add(readValue());
				} while (next(','));
				if (!next(']')) {
					throw error();
				}
			}
			return list;
		} else if (c == '"') {
			return readString();
		} else if (json.startsWith("true", pos)) {
			pos += 4;
			return Boolean.TRUE;
		} else if (json.startsWith("false", pos)) {
			pos += 5;
			return Boolean.FALSE;
		} else if (json.startsWith("null", pos)) {
			pos += 4;
			return null;
		}
		// Anything else is read as a number: the longest run of the characters +-0123456789.eE. So
		// "12" gives Long 12 and "1.5e3" gives Double 1500.0.
		int start = pos;
		while (pos < json.length() && "+-0123456789.eE".indexOf(json.charAt(pos)) >= 0) {
			pos++;
		}
		String number = json.substring(start, pos);
		try {
			// An empty run, such as a bare word like abc, or an integer beyond Long range makes
			// valueOf throw, and that becomes error below.
			if (number.indexOf('.') < 0 && number.indexOf('e') < 0 && number.indexOf('E') < 0) {
				return Long.valueOf(number);
			}
			return Double.valueOf(number);
		} catch (NumberFormatException e) {
			throw error();
		}
	}

	private String readString() {
		StringBuilder sb = new StringBuilder();
		pos++;
		while (pos < json.length()) {
			char c = json.charAt(pos++);
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\' && pos < json.length()) {
				char e = json.charAt(pos++);
				switch (e) {
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case 't': sb.append('\t'); break;
				case 'u':
					if (pos + 4 > json.length()) {
						throw error();
					}
					// A non-hex code makes parseInt throw NumberFormatException, which is itself
					// an IllegalArgumentException, so callers catching that type still see it.
					sb.append((char) Integer.parseInt(json.substring(pos, pos + 4), 16));
					pos += 4;
					break;
				// Covers an escaped quote, backslash or slash: the character after the backslash
				// is appended as is.
				default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
		// Reached when the closing quote is missing; a trailing lone backslash also ends up here.
		throw error();
	}

	private boolean next(char c) {
		skipSpace();
		if (pos < json.length() && json.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void skipSpace() {
		while (pos < json.length() && Character.isWhitespace(json.charAt(pos))) {
			pos++;
		}
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("bad json at " + pos + ": " + json);
	}
}
