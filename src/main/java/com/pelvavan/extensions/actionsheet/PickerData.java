/*
 * Holds one list row's label and whether that row is locked.
 */
package com.pelvavan.extensions.actionsheet;

public class PickerData {

	public String item;
	public Boolean locked;
	
	public PickerData(String item, Boolean locked) {
		this.item = item;
		this.locked = locked;
	}
}
