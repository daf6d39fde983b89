/*
 * Dismisses its dialog whatever the button index; the shared INSTANCE backs the OK button of the
 * loan-extended notice.
 */
package com.solvonia.ke.microloans.utils_android;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {
    public static final OkDismissListener INSTANCE = new OkDismissListener();

    OkDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
