/*
 * Cancels the dialog when its button is pressed; DialogInterface.cancel also fires the dialog's
 * cancel listener, unlike dismiss.
 */
package com.dorsatro.gameengine;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AlertDialogTask task;

    CancelClickListener(AlertDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
