/*
 * Forwards each dialog button click, with the dialog and the pressed button value, to
 * AlertDialogManager.onDialogClick.
 */
package com.lansato;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    public DialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlertDialogManager.onDialogClick(dialogInterface, which);
    }
}
