/*
 * Click handler for an alert dialog button; any click, whatever its which value, just closes the
 * dialog.
 */
package com.dorsatro.gameengine;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AlertDialogTask task;

    DismissClickListener(AlertDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
