/*
 * Handles a tap in the image detail choice dialog: it dismisses the dialog every time, and only
 * index 0, the single save entry, calls saveImage.
 */
package com.raldalin.i8birdies.feed.activity;

import android.app.Dialog;

import app.dialog2.ItemClickListener;

class SaveDialogListener implements ItemClickListener {
    final ImageDetailActivity activity;

    SaveDialogListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final Dialog dialog, final int itemIndex) {
        dialog.dismiss();
        if (itemIndex == 0) {
            activity.saveImage();
        }
    }
}
