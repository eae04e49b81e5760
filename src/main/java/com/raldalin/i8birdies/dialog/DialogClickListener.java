package com.raldalin.i8birdies.dialog;

import android.app.Dialog;

/**
 * A tap on a dialog's button or row: which is the button or the zero-based row; the dialog is
 * passed so the listener can dismiss it.
 */
public interface DialogClickListener extends app.dialog2.ItemClickListener {
    void onClick(Dialog dialog, int which);

    /** The same tap, for the dialogs that take an ItemClickListener. */
    @Override
    default void onItemClick(Dialog dialog, int which) {
        onClick(dialog, which);
    }
}
