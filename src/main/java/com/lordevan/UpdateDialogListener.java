package com.lordevan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update" button of the "App Needs Update" dialog: opens the store page and closes the app.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final KWHCalculator activity;

    public UpdateDialogListener(KWHCalculator activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package name is appended to store_link. If no app handles the intent, startActivity
        // throws and finish is not reached.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_link) + activity.getPackageName())));
        activity.finish();
    }
}
