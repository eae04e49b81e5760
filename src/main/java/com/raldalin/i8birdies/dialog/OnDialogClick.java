package com.raldalin.i8birdies.dialog;

/** A tap on a dialog's button: which is the button; the dialog is passed so it can be dismissed. */
public interface OnDialogClick extends DialogClickListener {
}
