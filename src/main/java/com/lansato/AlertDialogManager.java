/*
 * Shows a two-button alert built on the given context, and onDialogClick decides what to do from
 * the button code it receives.
 */
package com.lansato;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * The "no internet connection" alert; its positive button opens the wireless settings, the
 * other one just closes it.
 */
public class AlertDialogManager {

    public static void showInternetEnableAlertToUser(Context context) {
        DialogClickListener listener = new DialogClickListener();
        new AlertDialog.Builder(context)
                .setTitle("No internet connection")
                .setMessage("There is no internet connection. Please enable it to continue.")
                .setPositiveButton("Settings", listener)
                .setNegativeButton("Cancel", listener)
                .show();
    }

    /**
     * Any code other than BUTTON_POSITIVE, including the negative button, dismisses the dialog.
     * The positive branch leaves dismissal to the dialog itself, and it casts the interface to
     * Dialog to borrow that dialog's Context for starting the settings screen.
     */
    static void onDialogClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((Dialog) dialogInterface).getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } else {
            dialogInterface.dismiss();
        }
    }
}
