/*
 * Closes its dialog on any button index; the shared INSTANCE is the cancel button of the
 * extend-confirmation dialog.
 */
package com.solvonia.ke.microloans.utils_android;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
    public static final CancelDismissListener INSTANCE = new CancelDismissListener();

    CancelDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
