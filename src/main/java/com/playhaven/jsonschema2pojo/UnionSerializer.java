/*
 * Jackson serializer that writes a UnionType as its wrapped value alone, so the wrapper adds no
 * JSON nesting.
 */
package com.playhaven.jsonschema2pojo;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class UnionSerializer extends JsonSerializer<UnionType>
{
	@Override
	public void serialize(UnionType value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonGenerationException 
	{
		// The generator picks the serializer that matches the inner value.
		jgen.writeObject(value.getValue());
	}
}
