/*
 * Converts values between AIR native-extension FREObjects and plain Java objects by the Constants
 * type codes, recursing into vectors and dictionaries. getFREValue builds lists whose first
 * element is the element type, and maps that carry a "__types__" map of per-key types, the shapes
 * Storage encodes. getFREObject turns values back into FREObjects, taking types from the runtime
 * class of values or from the "__types__" map. Both return null when any conversion throws; the
 * class also formats a readable device name and shows toasts.
 */
package com.pelvavan.extensions.utility;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.FPGANEExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utility {

	public static Object getFREValue(int type, FREObject freObject) {
		try {
			switch (type) {
				case Constants.TYPE_STRING:
					return freObject.getAsString();
				case Constants.TYPE_NUMBER:
					return freObject.getAsDouble();	
				case Constants.TYPE_INT:
					return freObject.getAsInt();
				case Constants.TYPE_BOOLEAN:
					return freObject.getAsBool();	
				case Constants.TYPE_VECTOR:
					FREArray freArray = (FREArray)freObject;
					List<Object> list = new ArrayList<Object>();
					// Index 0 of an incoming vector is its element type code, and it is kept at
					// index 0 of the list; example: [TYPE_STRING, "x", "y"] gives a list of the
					// code followed by "x" and "y".
					int returnType = (Integer)getFREValue(Constants.TYPE_INT, freArray.getObjectAt(0));
					long count = freArray.getLength();
					list.add(returnType);									
					for (int i = 1; i < count; i++) {
						Object value = getFREValue(returnType, freArray.getObjectAt(i));
						list.add(value);
					}
					return list;
				case Constants.TYPE_LONG:
					// Longs arrive as doubles, and the cast drops the fraction, so 3.9 becomes 3.
					return (long) freObject.getAsDouble();
				case Constants.TYPE_DICTIONARY:
					// "__keys__" and "__types__" are parallel arrays: index i of each describes
					// the same dictionary property.
					FREArray keysArray = (FREArray)freObject.getProperty("__keys__");
					FREArray typesArray = (FREArray)freObject.getProperty("__types__");
					Map<Object, Object> map = new HashMap<Object, Object>();
					long innerCount = keysArray.getLength();
					Map<Object, Object> typesMap = new HashMap<Object, Object>();
					for (int i = 0; i < innerCount; i++) {
						String key = keysArray.getObjectAt(i).getAsString();
						int innerReturnType = typesArray.getObjectAt(i).getAsInt();
						Object value = getFREValue(innerReturnType, freObject.getProperty(key));
						map.put(key, value);
						typesMap.put(key, innerReturnType);
					}
					map.put("__types__", typesMap);
					return map;				
			}
		} catch (Exception e) {}
		return null;
	}
	
	/**
	 * A NUMBER value can be an Integer or Long as well as a Double, so its runtime class picks the
	 * conversion; anything else fails the Double cast, and getFREObject then returns null.
	 */
	private static FREObject reallyGetNumberValue(Object value) throws FREWrongThreadException {
		switch (getClassType(value)) {
			case Constants.TYPE_INT: 
				return FREObject.newObject((Integer)value);
			case Constants.TYPE_LONG: 
				return FREObject.newObject(((Long)value).doubleValue());
			default: 
				return FREObject.newObject((Double)value);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static FREObject getFREObject(int type, Object value) {
		if (value == null) {
			return null;
		}
		try {
			switch (type) {
				case Constants.TYPE_STRING:
					return FREObject.newObject((String)value);
				case Constants.TYPE_NUMBER:
					return reallyGetNumberValue(value);
				case Constants.TYPE_INT:
					return FREObject.newObject((Integer)value);
				case Constants.TYPE_LONG:
					return FREObject.newObject(((Long)value).doubleValue());
				case Constants.TYPE_BOOLEAN:
					return FREObject.newObject(((Boolean)value).booleanValue());	
				case Constants.TYPE_VECTOR:
					List<Object> list = (List<Object>)value;
					// The runtime class of element 0 sets both the Vector class and each element's
					// conversion, and every index from 0 is copied; example: ["a", "b"] becomes a
					// fixed-length Vector.<String> of "a", "b".
					int returnType = getClassType(list.get(0));
					FREArray freArray = FREArray.newArray(getClassName(returnType), list.size(), true);
					for (int i = 0; i < list.size(); i++) {
						freArray.setObjectAt(i, getFREObject(returnType, list.get(i)));
					}
					return freArray;	
				case Constants.TYPE_DICTIONARY:
					Map<Object, Object> map = (Map<Object, Object>)value;
					Map<String, Integer> types = (Map<String, Integer>)map.get("__types__");
					// The Dictionary is created by the runtime, and entries are set as properties
					// named by their string keys.
					FREObject freObject = FREObject.newObject("flash.utils.Dictionary", null);
					for (java.util.Map.Entry<Object, Object> entry : map.entrySet()) {							
						String key = (String)entry.getKey();
						if (key.equals("__types__")) {
							continue;
						}
						// A key without a type fails on unboxing, and the whole dictionary then
						// comes back as null.
						int innerReturnType = types.get(key);
						freObject.setProperty(key, getFREObject(innerReturnType, entry.getValue()));
					}
					return freObject;
			}
		} catch (Exception e) {}
		return null;
	}
	
	/**
	 * Classes outside these five map to TYPE_NONE, which getClassName turns into an empty class
	 * name.
	 */
	private static int getClassType(Object value) {
		if (value instanceof String) {
			return Constants.TYPE_STRING;
		} else if (value instanceof Double) {
			return Constants.TYPE_NUMBER;	
		} else if (value instanceof Boolean) {
			return Constants.TYPE_BOOLEAN;
		} else if (value instanceof Integer) {
			return Constants.TYPE_INT;
		} else if (value instanceof Long) {
			return Constants.TYPE_LONG;
		}
		return Constants.TYPE_NONE;
	}
	
	private static String getClassName(int type) {
		switch (type) {
			case Constants.TYPE_STRING: return "String";
			case Constants.TYPE_NUMBER: return "Number";
			case Constants.TYPE_INT: return "int";
			case Constants.TYPE_BOOLEAN: return "Boolean";	
		}
		return "";
	}
	
	public static String getDeviceName() {
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		// The startsWith check is case-sensitive; example: manufacturer "maker" and model "maker
		// one" give "Maker One".
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} 
		
		// capitalize changes only first letters, so a lower-case "htc" would become "Htc"; this
		// branch writes it as "HTC".
		if (manufacturer.equalsIgnoreCase("HTC")) {
			return "HTC " + model;
		} 
		
		return capitalize(manufacturer) + " " + model;
	}
	
	/**
	 * Upper-cases the first letter after the start or any whitespace and leaves other characters
	 * as they are; digits do not reset the flag, so "my 2x" becomes "My 2X".
	 */
	private static String capitalize(String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		char[] arr = str.toCharArray();
		boolean capitalizeNext = true;
		String phrase = "";
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase += c;
		}
		return phrase;
	}
	
	
	/**
	 * Toasts have to be shown on the UI thread, so the call is posted to the extension context's
	 * activity.
	 */
	public static void showToast(final String message) {
		FPGANEExtension.context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(FPGANEExtension.context.getActivity(), message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
