package com.raldalin.i8birdies.dialog;

/** A tap on a dialog's choice: which is the zero-based choice; the dialog is passed so it can be dismissed. */
public interface OnDialogItemClickListener extends app.dialog2.ItemClickListener {
}
