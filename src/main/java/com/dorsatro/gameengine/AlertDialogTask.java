/*
 * Builds and shows an alert dialog on the given activity when run. Each non-empty button text adds
 * that button: negative with CancelClickListener, positive with ConfirmClickListener and neutral
 * with DismissClickListener. When all three texts are empty, a single negative button using a
 * cancel string resource and DismissClickListener is added instead, so the dialog can always be
 * closed.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.tapjoy.android.R;

class AlertDialogTask implements Runnable {
    final CommonFunction owner;
    final Activity activity;
    final String title;
    final String message;
    final String negativeText;
    final String positiveText;
    final String neutralText;

    AlertDialogTask(CommonFunction owner, Activity activity, String title, String message, String negativeText, String positiveText, String neutralText) {
        this.owner = owner;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.neutralText = neutralText;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);

        // TextUtils.isEmpty treats null and an empty string alike, so callers may pass either for
        // an absent button.
        if (TextUtils.isEmpty(negativeText) && TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(neutralText)) {
            builder.setNegativeButton(R.string.cancel, new DismissClickListener(AlertDialogTask.this));
            builder.create().show();
        } else {
            if (!TextUtils.isEmpty(negativeText))
                builder.setNegativeButton(negativeText, new CancelClickListener(AlertDialogTask.this));

            if (!TextUtils.isEmpty(positiveText))
                builder.setPositiveButton(positiveText, new ConfirmClickListener(AlertDialogTask.this));

            if (!TextUtils.isEmpty(neutralText))
                builder.setNeutralButton(neutralText, new DismissClickListener(AlertDialogTask.this));

            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
