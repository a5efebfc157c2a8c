package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AIR runtime's handle on an ActionScript value: a String, int, double or boolean,
 * or an object of named properties.
 */
public class FREObject {

    private final Object _value;
    private final Map<String, FREObject> _properties = new HashMap<String, FREObject>();

    FREObject(Object value) {
        _value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) {
        return new FREObject(value);
    }

    public static FREObject newObject(double value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    /**
     * An instance of the named class, e.g. "flash.utils.Dictionary", with no properties yet.
     */
    public static FREObject newObject(String className, FREObject[] constructorArgs) {
        // Ignores the class name and arguments and returns an object with no value, unlike AIR,
        // which constructs an instance of the named ActionScript class.
        return new FREObject(null);
    }

    public String getAsString() {
        return (String) _value;
    }

    public int getAsInt() {
        return ((Number) _value).intValue();
    }

    public double getAsDouble() {
        return ((Number) _value).doubleValue();
    }

    public boolean getAsBool() {
        return (Boolean) _value;
    }

    public FREObject getProperty(String name) {
        return _properties.get(name);
    }

    public void setProperty(String name, FREObject value) {
        _properties.put(name, value);
    }

    @Override
    public String toString() {
        return _value != null ? _value.toString() : _properties.toString();
    }
}
