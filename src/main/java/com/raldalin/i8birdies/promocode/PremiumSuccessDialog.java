package com.raldalin.i8birdies.promocode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.selvoza.framework.StringIds;
import com.raldalin.i8birdies.R;

/**
 * Told after a promo code granted premium: a message with one button that closes it.
 */
public class PremiumSuccessDialog {

    private final Activity activity;

    public PremiumSuccessDialog(Activity activity) {
        this.activity = activity;
    }

    public Dialog create() {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.premiumSuccessTitle)
                .setMessage(R.string.premiumSuccessMessage)
                .setPositiveButton(StringIds.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
