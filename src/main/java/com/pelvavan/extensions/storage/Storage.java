/*
 * Stores typed values for the extension in the private SharedPreferences file "dotdstorage", each
 * key holding a JSON string whose "__type__" gives its type. saveSetting writes strings, numbers
 * and booleans as {key:{type,value}}, vectors as a "vector" array of {type,value} objects and
 * dictionaries as one {type,value} object per entry; getSetting turns them back into a
 * StorageValue with the matching Java shape. The list and map shapes it takes, with the element
 * type first and a "__types__" map, are the ones Utility.getFREValue builds. getString and
 * setString read and write plain strings in the same file.
 */
package com.pelvavan.extensions.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Storage {

	private static final String FILE = "dotdstorage";
	
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}
	
	/**
	 * A missing key gives TYPE_NONE with null data; a plain string written by setString fails to
	 * parse and also comes back as TYPE_NONE, and a failure after "__type__" is read keeps that
	 * type but leaves data null.
	 */
	public static StorageValue getSetting(Context context, String key) {
		int returnType = Constants.TYPE_NONE;
		Object data = null;
		JSONObject nativeValue = null;
		SharedPreferences prefs = getPreferences(context);
		if (prefs.contains(key)) {			
			String json = prefs.getString(key, null);
			if (json != null) {
				try {					
					JSONObject value = new JSONObject(json);
					returnType = value.getInt("__type__");
					switch (returnType) {						
						case Constants.TYPE_STRING:
						case Constants.TYPE_NUMBER:
						case Constants.TYPE_BOOLEAN:
							// Primitives sit one level down, under their own key, as getPrimitive
							// wrote them.
							nativeValue = value.getJSONObject(key);
							data = nativeValue.get("value");
							break;
						case Constants.TYPE_VECTOR:
							JSONArray array = value.getJSONArray("vector");
							List<Object> list = new ArrayList<Object>();
							for (int i = 0; i < array.length(); i++) {
								// The returned list holds only the values; the element type
								// written with each entry is not put back at index 0.
								list.add(array.getJSONObject(i).get("value"));
							}
							data = list;
							break;
						case Constants.TYPE_DICTIONARY:
							Map<Object, Object> map = new HashMap<Object, Object>();
							Map<Object, Integer> types = new HashMap<Object, Integer>();
							// names() includes "__type__", which is skipped; every other name is
							// one dictionary entry.
							JSONArray keys = value.names();
							for (int i = 0; i < keys.length(); i++) {
								String innerKey = keys.getString(i);
								if (innerKey.equals("__type__")) {
									continue;
								}
								JSONObject innerValue = value.getJSONObject(innerKey);
								types.put(innerKey, innerValue.getInt("type"));
								map.put(innerKey, innerValue.get("value"));
							}
							// The per-key types travel inside the map under "__types__" so a
							// caller such as Utility.getFREObject can convert each value.
							map.put("__types__", types);
							data = map;
							break;
					}
				} catch (Exception e) {}
			}	
		}
		Logger.debug(" Getting data from device for: " + key + "data is " + (data != null ? data.toString() : "null"));		
		return new StorageValue(returnType, data);
	}
	
	public static void saveSetting(Context context, int type, String key, Object value) {
		JSONObject jsonObject = null;
		try {
			switch (type) {
				case Constants.TYPE_STRING:
				case Constants.TYPE_NUMBER:
				case Constants.TYPE_BOOLEAN:
					jsonObject = getPrimitive(type, key, value);
					break;
				case Constants.TYPE_VECTOR:
					jsonObject = getVector(key, value);
					break;
				case Constants.TYPE_DICTIONARY:
					jsonObject = getDictionary(key, value);
					break;
			}
			// The type marker is added after the helpers, so it sits beside the encoded entries in
			// the same object.
			jsonObject.accumulate("__type__", type);
		} catch (Exception e) {}
		SharedPreferences prefs = getPreferences(context);
		SharedPreferences.Editor pedit = prefs.edit();
		pedit.putString(key, jsonObject.toString());
		Logger.debug(" Saving data to device: " + jsonObject.toString());
		// commit writes synchronously; its success flag is not checked.
		pedit.commit();
	}
	
	public static void deleteSetting(Context context, String key) {
		SharedPreferences prefs = getPreferences(context);
		if (prefs.contains(key)) {
			SharedPreferences.Editor pedit = prefs.edit();
			pedit.remove(key);
			pedit.commit();		
		}
	}
	
	/**
	 * The {type, value} pair is the unit for every stored value and for each vector element and
	 * dictionary entry.
	 */
	private static JSONObject getObject(int type, Object value) {
		JSONObject object = new JSONObject();
		try {
			object.put("type", type);
			object.put("value", value);
		} catch (Exception e) {}
		return object;
	}
	
	private static JSONObject getPrimitive(int type, String key, Object value) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.accumulate(key, getObject(type, value));
		} catch (Exception e) {}
		return jsonObject;
	}
	
	// The first list element holds the element type of the remaining entries
	@SuppressWarnings("unchecked")
	private static JSONObject getVector(String key, Object value) {
		JSONObject jsonObject = new JSONObject();
		try {
			List<Object> list = (List<Object>)value;
			// Example: [TYPE_STRING, "a", "b"] becomes
			// {"vector":[{"type":TYPE_STRING,"value":"a"},{"type":TYPE_STRING,"value":"b"}]}.
			int type = (Integer)list.get(0);
			// accumulate appends to this array, so one element is still read back as a list
			jsonObject.put("vector", new JSONArray());
			for (int i = 1; i < list.size(); i++) {
				jsonObject.accumulate("vector", getObject(type, list.get(i)));
			}
		} catch (Exception e) {}
		return jsonObject;
	}
	
	@SuppressWarnings("unchecked")
	private static JSONObject getDictionary(String key, Object object) {
		Map<Object, Object> map = (Map<Object, Object>)object;
		// Every key needs an entry in "__types__"; a missing one fails when types.get is unboxed,
		// and the exception ends the loop, so only the entries already written are saved.
		Map<String, Integer> types = (Map<String, Integer>)map.get("__types__");
		JSONObject jsonObject = new JSONObject();
		try {
			for (java.util.Map.Entry<Object, Object> entry : map.entrySet()) {							
				if (entry.getKey().equals("__types__")) {
					continue;
				}
				String innerKey = (String)entry.getKey();
				Object innerValue = entry.getValue();
				jsonObject.accumulate(innerKey, getObject(types.get(innerKey), innerValue));
			}
		} catch (Exception e) {}
		return jsonObject;
	}
	
	public static String getString(Context c, String key) {
		// Returns null when the key has never been set.
		return getPreferences(c).getString(key, null);
	}

	public static void setString(Context c, String key, String value) {
		SharedPreferences prefs = getPreferences(c);
		SharedPreferences.Editor pedit = prefs.edit();
		pedit.putString(key, value);
		pedit.commit();
	}

}
