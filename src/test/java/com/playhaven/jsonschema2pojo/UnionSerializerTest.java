/*
 * Checks that UnionSerializer, registered for UnionType on a Jackson mapper, writes each union as
 * the plain JSON of its getValue(), whether a number or a list, with no wrapper object around it.
 */
package com.playhaven.jsonschema2pojo;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class UnionSerializerTest {

    @Test
    public void writesTheWrappedValueInPlaceOfTheWrapper() throws Exception {
        ObjectMapper mapper = new ObjectMapper().registerModule(new SimpleModule().addSerializer(UnionType.class, new UnionSerializer()));
        UnionType number = new UnionType() {
            public Object getValue() {
                return 5;
            }
        };
        UnionType list = new UnionType() {
            public Object getValue() {
                return Arrays.asList("a", "b");
            }
        };
        // A LinkedHashMap keeps n before l, so the expected text has a fixed order.
        Map<String, UnionType> values = new LinkedHashMap<String, UnionType>();
        values.put("n", number);
        values.put("l", list);
        assertEquals("{\"n\":5,\"l\":[\"a\",\"b\"]}", mapper.writeValueAsString(values));
    }
}
