/*
 * Checks Utility's conversion between FREObjects and Java values in both directions, chosen by a
 * type code, and the device name it builds. The codes used here are 1 text, 2 number, 4 vector, 5
 * dictionary, 6 int and 7 long. An unknown code, a value of the wrong kind or null gives null.
 */
package com.pelvavan.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import air.com.A5thplanetgames.dotd.AirHost;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.utility.Utility;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class UtilityTest extends Host {

    @Test
    public void numbersConvertByTypeCode() throws Exception {
        FREObject number = FREObject.newObject(3.9);
        assertEquals(3.9, Utility.getFREValue(2, number));
        // Code 7 truncates: 3.9 becomes the Long 3, not 4.
        assertEquals(3L, Utility.getFREValue(7, number));
        assertEquals(3, Utility.getFREValue(6, FREObject.newObject(3)));
        // type 2 takes an Integer, a Long or a Double back
        assertEquals(5, Utility.getFREObject(2, 5).getAsInt());
        // A Long given under code 2 comes back as a double.
        assertEquals(5.0, Utility.getFREObject(2, 5L).getAsDouble(), 0);
        // 2^53 + 1 has no exact double, and the expected literal also rounds to 2^53, so this
        // shows that code 7 takes the long and gives back that double.
        assertEquals(9007199254740993.0, Utility.getFREObject(7, 9007199254740993L).getAsDouble(), 0);
    }

    @Test
    public void unknownCodesMismatchesAndNullsGiveNull() throws Exception {
        assertNull(Utility.getFREValue(9, FREObject.newObject("x")));
        // Code 3 given a string mismatches and gives null rather than throwing.
        assertNull(Utility.getFREValue(3, FREObject.newObject("x")));
        assertNull(Utility.getFREObject(1, null));
        assertNull(Utility.getFREObject(9, "x"));
    }

    @Test
    public void vectorsKeepTheirElementTypeBothWays() throws Exception {
        // Under code 4 every element is kept: [6, 1, 2] comes back as the list 6, 1, 2.
        Object value = Utility.getFREValue(4, AirHost.toFREObject(JSONObject.wrap(new Object[] {6, 1, 2})));
        assertEquals(Arrays.asList(6, 1, 2), value);
        // back to an AS vector, element 0's class gives the element type
        FREArray array = (FREArray) Utility.getFREObject(4, Arrays.asList(true, false));
        assertEquals(2, array.getLength());
        assertEquals(false, array.getObjectAt(1).getAsBool());
    }

    @Test
    public void dictionariesCarryTheirTypesBothWays() throws Exception {
        Map<String, Object> object = new HashMap<String, Object>();
        // __keys__ lists the keys and __types__ their codes in the same order: a is 1 and b is 2.
        object.put("__keys__", new Object[] {"a", "b"});
        object.put("__types__", new Object[] {1, 2});
        object.put("a", "x");
        object.put("b", 2.5);
        @SuppressWarnings("unchecked")
        Map<Object, Object> map = (Map<Object, Object>) Utility.getFREValue(5, AirHost.toFREObject(JSONObject.wrap(object)));
        assertEquals("x", map.get("a"));
        assertEquals(2.5, map.get("b"));
        Map<Object, Object> types = new HashMap<Object, Object>();
        types.put("a", 1);
        types.put("b", 2);
        // On the Java side the type codes come back as one map from key to code under __types__.
        assertEquals(types, map.get("__types__"));

        FREObject dictionary = Utility.getFREObject(5, map);
        assertEquals("x", dictionary.getProperty("a").getAsString());
        assertEquals(2.5, dictionary.getProperty("b").getAsDouble(), 0);
        // Going back to an FREObject, __types__ is not written as a property.
        assertNull(dictionary.getProperty("__types__"));
    }

    @Test
    public void deviceNameNamesTheMakerOnce() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G900 pro");
        // The maker is capitalized and put in front of the model.
        assertEquals("Samsung SM-G900 pro", Utility.getDeviceName());
        ShadowBuild.setModel("samsung galaxy");
        // When the model already begins with the maker, the maker isn't repeated: "samsung galaxy"
        // gives "Samsung Galaxy".
        assertEquals("Samsung Galaxy", Utility.getDeviceName());
        ShadowBuild.setManufacturer("htc");
        ShadowBuild.setModel("One");
        // "htc" comes out fully capitalized as "HTC".
        assertEquals("HTC One", Utility.getDeviceName());
    }
}
