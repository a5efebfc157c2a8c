package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AIR runtime's handle on an ActionScript Array or Vector.
 */
public class FREArray extends FREObject {

    private final List<FREObject> _items = new ArrayList<FREObject>();

    private FREArray(int length) {
        super(null);
        setLength(length);
    }

    /**
     * Ignores classname and fixed; AIR builds a Vector of classname, fixed-length if asked.
     */
    public static FREArray newArray(String classname, int length, boolean fixed) {
        return new FREArray(length);
    }

    public long getLength() {
        return _items.size();
    }

    private void setLength(long length) {
        while (_items.size() < length) {
            _items.add(null);
        }
    }

    public FREObject getObjectAt(long index) {
        return _items.get((int) index);
    }

    public void setObjectAt(long index, FREObject value) {
        setLength(index + 1);
        _items.set((int) index, value);
    }

    @Override
    public String toString() {
        return _items.toString();
    }
}
