/*
 * Pairs a stored setting's value with the type code that is later used to wrap it back for the
 * runtime.
 */
package com.pelvavan.extensions.storage;

/**
 * A stored setting with its type code (Constants.TYPE_*), 0 when nothing is stored.
 */
public class StorageValue {

	public int type;
	public Object value;

	public StorageValue(int type, Object value) {
		this.type = type;
		this.value = value;
	}
}
