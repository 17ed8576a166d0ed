/*
 * Opens CommonFunction alert dialogs under Robolectric and checks which buttons appear, what they
 * say, and whether pressing one cancels the dialog. The cancel listener is attached only after
 * each dialog is showing and the flag is reset at that point, so the flag records only a cancel
 * caused by a later button press.
 */
package com.dorsatro.gameengine;

import static com.dorsatro.gameengine.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTaskTest {
    /**
     * Reset to false for each dialog shown, and set only by that dialog's cancel listener.
     */
    private final boolean[] cancelled = new boolean[1];

    @Before
    public void setUp() throws Exception {
        startGame(CommonFunction.class);
    }

    private AlertDialog show(String negativeText, String positiveText) {
        CommonFunction.getInstance().showAlert("Title", "Message", negativeText, positiveText,
                null);
        // Running the looper first lets any work that showAlert left on it finish before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        cancelled[0] = false;
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutButtonTextsTheStockCancelButtonDoesNotCancel() {
        // A null negative text still gives the stock Cancel button, and an empty positive text
        // leaves that button hidden.
        AlertDialog dialog = show(null, "");
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(cancelled[0]);
    }

    @Test
    public void eachGivenButtonDoesWhatItsListenerSays() {
        AlertDialog dialog = show("No", "Yes");
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(cancelled[0]);

        dialog = show("No", "Yes");
        // Pressing the positive button closes the dialog without a cancel.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(cancelled[0]);

        // Only the texts given get a button.
        dialog = show(null, "Yes");
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }
}
