package com.raldalin.i8birdies.dialog;

import android.app.Dialog;

/**
 * A tap on a dialog's button or row: which is the button or the zero-based row; the dialog is
 * passed so the listener can dismiss it.
 */
public interface DialogClickListener {
    void onClick(Dialog dialog, int which);
}
