/*
 * Shows a single-choice list in a dialog, built from two parallel vectors of labels and locked
 * flags, with one row chosen at the start. A ListAdapter draws the rows and keeps the current
 * choice: row clicks go to its updateView, and the OK button sends its getSelected as a
 * "selection" event. Closing the dialog any other way sends nothing.
 */
package com.pelvavan.extensions.functions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.actionsheet.ListAdapter;
import com.pelvavan.extensions.actionsheet.PickerData;
import com.pelvavan.extensions.utility.Utility;

import java.util.List;

/**
 * Args: items (a vector of strings), locked (a vector of booleans, one per item) and the selected
 * index. OK dispatches "selection" with the index finally selected.
 */
public class PickerFunction implements FREFunction {

    @SuppressWarnings("unchecked")
    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        // Element 0 of each vector is its element type code.
        List<Object> items = (List<Object>) Utility.getFREValue(Constants.TYPE_VECTOR, freObjects[0]);
        List<Object> locked = (List<Object>) Utility.getFREValue(Constants.TYPE_VECTOR, freObjects[1]);
        int selected = (Integer) Utility.getFREValue(Constants.TYPE_INT, freObjects[2]);
        Activity activity = freContext.getActivity();

        // Both vectors start with a type code, so rows has one entry fewer and vector index i maps
        // to rows[i - 1]. For example, {code, "Easy", "Hard", "Nightmare"} with {code, false,
        // false, true} gives three rows, the last one locked. locked must hold at least as many
        // elements as items.
        PickerData[] rows = new PickerData[items.size() - 1];
        for (int i = 1; i < items.size(); i++) {
            rows[i - 1] = new PickerData((String) items.get(i), (Boolean) locked.get(i));
        }
        final ListAdapter adapter = new ListAdapter(activity, rows, selected);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter decides what a click does. The tests show that a locked row takes
                // neither the check nor the selection.
                adapter.updateView(position, view);
            }
        });

        new AlertDialog.Builder(activity)
        .setView(list)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the adapter's choice at the moment OK is pressed, not the selected index
                // passed in.
                freContext.dispatchStatusEventAsync(Constants.SELECTION, String.valueOf(adapter.getSelected()));
            }
        })
        .show();
        return null;
    }
}
