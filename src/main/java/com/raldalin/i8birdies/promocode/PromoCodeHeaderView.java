/*
 * Lays out one horizontal row holding a single-line code input and an apply button. Each gets a
 * fixed id so the screen can find them later without keeping references.
 */
package com.raldalin.i8birdies.promocode;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.R;

/**
 * List header of the promo code screen: the code input and its apply button, found by their ids.
 */
public class PromoCodeHeaderView extends LinearLayout {

    public PromoCodeHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        EditText input = new EditText(context);
        input.setId(ViewIds.promoCodeInput);
        input.setHint(StringIds.promoCodeInputHint);
        input.setSingleLine(true);
        // Width 0 with weight 1 makes the input take all the width the button leaves, while the
        // button keeps its own wrap-content size.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button apply = new Button(context);
        apply.setId(ViewIds.promoCodeApplyButton);
        apply.setText(R.string.promoCodeApply);
        addView(apply, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
