/*
 * Backs a single-choice list whose rows show a label and a check mark. The check appears only on
 * the selected row, and locked items are greyed and cannot be chosen. Layout and view ids are
 * looked up by name through FPGANEExtension.context, so that context must exist before the adapter
 * is built.
 */
package com.pelvavan.extensions.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavan.extensions.FPGANEExtension;

public class ListAdapter extends ArrayAdapter<PickerData> {

    private Context _context;
    private int _selected;
    /**
     * Row view that currently shows the check, kept so updateView can hide that check before it
     * marks another row; null until the selected row is first drawn.
     */
    private View _current;

    public ListAdapter(Context context, PickerData[] array, int selected) {
        super(context, FPGANEExtension.context.getResourceId("layout.picker"), array);
        
        this._context = context;
        this._selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate the row and show the check mark only on the selected item
        PickerData data = this.getItem(position);
        // Each call inflates a fresh row and ignores convertView, so no state carries over from a
        // recycled row.
        View rowView = inflater.inflate(FPGANEExtension.context.getResourceId("layout.picker"), parent, false);
        ImageView view = (ImageView) rowView.findViewById(FPGANEExtension.context.getResourceId("id.check"));
        TextView label = (TextView) rowView.findViewById(FPGANEExtension.context.getResourceId("id.label"));
        label.setText(data.item);
        label.setTextColor(data.locked ? Color.LTGRAY : Color.BLACK);
        
        if(position != _selected) {
            view.setVisibility(View.INVISIBLE);
        } else {
            _current = rowView;
        }

        return rowView;
    }

    public void updateView(int position, View view) {
        PickerData data = this.getItem(position);
    	// Locked items leave both the selection and the check unchanged. For example, with item 2
    	// selected, tapping unlocked item 4 hides item 2's check, shows item 4's and sets
    	// _selected to 4.
    	if (!data.locked) {
    		_selected = position;    		
    		
    		//remove current
    		if (_current != null) {
    			ImageView currentImageView = (ImageView) _current.findViewById(FPGANEExtension.context.getResourceId("id.check"));
    			currentImageView.setVisibility(View.INVISIBLE);
       		}
			//update current
            _current = view;
            ImageView currentImageView = (ImageView) _current.findViewById(FPGANEExtension.context.getResourceId("id.check"));
            currentImageView.setVisibility(View.VISIBLE);
    	}
    }

    public int getSelected() {
        return _selected;
    }
}
