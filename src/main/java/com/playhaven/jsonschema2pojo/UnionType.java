/*
 * Contract for union wrappers, exposing the one value they hold.
 */
package com.playhaven.jsonschema2pojo;

public interface UnionType 
{
	Object getValue();
}
