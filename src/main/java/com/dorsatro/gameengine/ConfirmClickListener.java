/*
 * Click handler for an alert dialog: whichever button is pressed, the click only dismisses the
 * dialog and returns.
 */
package com.dorsatro.gameengine;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AlertDialogTask task;

    ConfirmClickListener(AlertDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
