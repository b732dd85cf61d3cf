/*
 * Fills a new instance of a class from a map by calling public setters named after the map's keys,
 * converting each value from its string form to the field's declared type. mapToBean creates the
 * instance and passes every entry to setProperty. setProperty looks up a field of that name, picks
 * a conversion from the field type's simple name, and hands the converted value to invoke, which
 * builds the setter name and calls it. Map values for fields of other types are turned into beans
 * by recursing through mapToBean.
 */
package com.lanrobex.fm.kuaipanapi.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class BeanUtils {
	private static void invoke(Object obj, String attr, Object value, Class[] typeArray) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// For attr "name" this gives "setName". Only the first character is upper-cased, and an
		// empty attr makes charAt throw.
		String attrName = "set"+Character.toUpperCase(attr.charAt(0))+attr.substring(1);
		// getMethod finds only public methods, inherited ones included, and typeArray must match
		// the parameter type exactly, so an int field needs a setter taking int, not Integer.
		Method setMethod = obj.getClass().getMethod(attrName, typeArray);
		setMethod.invoke(obj, value);
	}
	public static Object mapToBean(@SuppressWarnings("rawtypes") Map src, @SuppressWarnings("rawtypes") Class targetClass) {
		if (targetClass == null || src == null)
			return null;
		Object obj = null;
		try {
			// Needs an accessible no-argument constructor.
			obj = targetClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (Object key : src.keySet()) {
			// Keys are cast to String, so a non-String key throws ClassCastException here.
			setProperty(obj, (String) key, src.get(key));
		}

		return obj;
	}
	public static void setProperty(Object obj, String attrName, Object value) {
		// A new format on each call keeps concurrent callers from sharing one SimpleDateFormat,
		// which is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Field attr = null;
			try{
				// getDeclaredField sees only fields declared on the runtime class itself, so keys
				// naming inherited fields are skipped silently.
				attr = obj.getClass().getDeclaredField(attrName);
			}catch(NoSuchFieldException e){
				return;
			}
			if (attr != null){
				// Dispatch is by simple name, so types from different packages that share a simple
				// name take the same branch.
				String type = attr.getType().getSimpleName();
				if ("String".equals(type))
					invoke(obj, attrName, value.toString(), new Class[] { String.class});

				// For value "42" and an int field, Integer.parseInt gives 42 and the setter taking
				// int is called.
				if ("char".equals(type))
					invoke(obj, attrName, value.toString().charAt(0), new Class[] { char.class });
				else if ("byte".equals(type))
					invoke(obj, attrName, Byte.parseByte(value.toString()), new Class[] { byte.class });
				else if ("int".equals(type))
					invoke(obj, attrName, Integer.parseInt(value.toString()), new Class[] { int.class });
				else if ("short".equals(type))
					invoke(obj, attrName, Short.parseShort(value.toString()), new Class[] { short.class });
				else if ("long".equals(type))
					invoke(obj, attrName, Long.parseLong(value.toString()), new Class[] { long.class });
				else if ("boolean".equals(type))
					invoke(obj, attrName, Boolean.parseBoolean(value.toString()), new Class[] { boolean.class });
				else if ("double".equals(type))
					invoke(obj, attrName, Double.parseDouble(value.toString()), new Class[] { double.class });
				else if ("float".equals(type))
					invoke(obj, attrName, Float.parseFloat(value.toString()), new Class[] { float.class });

				else if ("Integer".equals(type))
					invoke(obj, attrName, Integer.parseInt(value.toString()), new Class[] { Integer.class });
				else if ("Long".equals(type))
					invoke(obj, attrName, Long.parseLong(value.toString()), new Class[] { Long.class });
				else if ("Boolean".equals(type))
					invoke(obj, attrName, Boolean.parseBoolean(value.toString()), new Class[] { Boolean.class });
				else if ("Date".equals(type))
					invoke(obj, attrName, sdf.parse(value.toString()), new Class[] { Date.class });
				else if (value instanceof Map)
					invoke(obj, attrName, mapToBean((Map) value, attr.getType()), new Class[] { attr.getType() });
			}
		} catch (NoSuchMethodException e) {
			// properties without a matching setter are skipped
		} catch (Exception e) {
			// Parse failures, null values and setter exceptions are printed and leave this
			// property unset, and mapToBean still goes on with the remaining keys.
			e.printStackTrace();
		}
	}
}
