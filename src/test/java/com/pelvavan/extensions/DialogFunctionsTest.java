/*
 * Drives the dialog functions through the Host's call helper and inspects the dialogs they open
 * with Robolectric shadows. Each test checks both what a dialog shows and the status event it
 * sends. The test reads each event as its code, a space, then its level. Tests that press a dialog
 * button idle the main looper before reading events, so posted click handling has run.
 */
package com.pelvavan.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogFunctionsTest extends Host {

    /**
     * Rows are the ListView's child views, so positions match only while every row fits on screen,
     * as the 800-pixel layout below ensures.
     */
    private View row(ListView list, int position) {
        return list.getChildAt(position);
    }

    /**
     * Reads the visibility of a row's check mark, found through the resource id that the context
     * resolves for "id.check".
     */
    private int checkVisibility(ListView list, int position) {
        return row(list, position).findViewById(context.getResourceId("id.check")).getVisibility();
    }

    @Test
    public void spinnerShowsAndHides() throws Exception {
        call("spinner", true);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
        call("spinner", false);
        assertFalse(spinner.isShowing());
    }

    @Test
    public void pickerMovesTheCheckToUnlockedRowsAndReportsTheSelection() throws Exception {
        // Each vector starts with its type code, so this offers three rows, with Nightmare locked
        // and row 0 chosen.
        call("picker", new Object[] {1, "Easy", "Hard", "Nightmare"}, new Object[] {3, false, false, true}, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        // A ListView built in code has no child views until it is measured and laid out, so
        // without these calls getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        assertEquals("Nightmare", ((TextView) row(list, 2).findViewById(context.getResourceId("id.label"))).getText().toString());
        // Locked rows are drawn in light grey.
        assertEquals(Color.LTGRAY, ((TextView) row(list, 2).findViewById(context.getResourceId("id.label"))).getCurrentTextColor());
        assertEquals(View.VISIBLE, checkVisibility(list, 0));
        assertEquals(View.INVISIBLE, checkVisibility(list, 1));

        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(View.INVISIBLE, checkVisibility(list, 0));
        assertEquals(View.VISIBLE, checkVisibility(list, 1));

        // the locked row takes neither the selection nor the check
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals(View.VISIBLE, checkVisibility(list, 1));
        assertEquals(View.INVISIBLE, checkVisibility(list, 2));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The event carries the adapter's choice when OK was pressed: 1, not the initial 0 and not
        // the locked row 2.
        assertEquals("selection 1", events.get(events.size() - 1));
    }

    @Test
    public void actionSheetReportsTheTappedButton() throws Exception {
        call("actionSheet", "Pick", new Object[] {1, "Share", "Delete"});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pick", shadowOf(dialog).getTitle().toString());
        // The type code is not a row, so two button labels give two list items.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        // clickOnItem(1) picks "Delete", and its index 1 goes out as the level.
        assertEquals("selection 1", events.get(events.size() - 1));
    }

    @Test
    public void messagingShowsTheMessageUnderTheTitleAndReportsItsClosing() throws Exception {
        call("messaging", "Welcome back");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Constants.TITLE, shadowOf(dialog).getTitle().toString());
        assertEquals("Welcome back", shadowOf(dialog).getMessage().toString());
        // Nothing is sent while the popup is still open.
        assertTrue(events.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The close event is the first and only one, with "msgclosed" as both code and level.
        assertEquals("msgclosed msgclosed", events.get(0));
    }
}
