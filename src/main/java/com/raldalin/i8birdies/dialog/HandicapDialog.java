/*
 * Builds a full-width dialog that shows a message, a view supplied by the caller, and action rows
 * picked by the dialog type. With NA_ALLOWED there are two actions, clear on purpose and set as
 * N/A; any other type gets a single not-allowed action. Each row has its own small listener that
 * holds the dialog and the callback, which may be null. All views are created once, from the
 * constructor, so the rows are fixed at construction.
 */
package com.raldalin.i8birdies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

public class HandicapDialog extends Dialog {

    private CharSequence message;
    private HandicapDialog.HandicapDialogType type;
    
    /**
     * Message and type are stored before buildContent runs because it reads both fields; content
     * is added as given, so it must not already have a parent view, or Android's addView throws.
     */
    public HandicapDialog(Context context, CharSequence message, ViewGroup content, HandicapCallback callback, HandicapDialog.HandicapDialogType type) {
        super(context, R.style.i8birdiesDialog);

        this.message = message;
        this.type = type;
        buildContent(context, content, callback);
    }
    
    private void buildContent(Context context, ViewGroup content, HandicapCallback callback) {
        LinearLayout dialogView = DialogViewFactory.createLayout(context);
        setContentView(dialogView);
        
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT widens the window to the screen width; the changed attributes only take
        // effect once they are written back with setAttributes.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        TextView messageView = DialogViewFactory.createMessageView(context, message, R.drawable.help_60);
        // Left-aligns the message text, overriding whatever gravity the factory set.
        messageView.setGravity(Gravity.LEFT);
        dialogView.addView(messageView);

        // Views appear in the order they are added: message, then caller content, then the action
        // rows.
        dialogView.addView(content);
        
        // Any other type, including null, falls to the else branch and shows only the not-allowed
        // action.
        if(type == HandicapDialog.HandicapDialogType.NA_ALLOWED) {
            TextView naClearView = DialogViewFactory.createActionView(context, R.drawable.actionbar_selector);
            naClearView.setText(R.string.intentionally_clear);
            naClearView.setTextColor(context.getResources().getColor(R.color.i8birdies_orange));
            // Keeps the factory's typeface family but forces the normal style.
            naClearView.setTypeface(naClearView.getTypeface(), Typeface.NORMAL);
            naClearView.setOnClickListener(new NaClearListener(this, callback));
            dialogView.addView(naClearView);

            TextView naSetView = DialogViewFactory.createActionView(context, R.drawable.request_60);
            naSetView.setText(R.string.set_as_na);
            naSetView.setTextColor(context.getResources().getColor(R.color.i8birdies_orange));
            naSetView.setTypeface(naClearView.getTypeface(), Typeface.NORMAL);
            naSetView.setOnClickListener(new NaSetListener(this, callback));
            dialogView.addView(naSetView);
        } else {
            TextView naNotAllowView = DialogViewFactory.createActionView(context, R.drawable.request_60);
            naNotAllowView.setText(R.string.na_not_allow);
            naNotAllowView.setTextColor(context.getResources().getColor(R.color.i8birdies_orange));
            naNotAllowView.setTypeface(naNotAllowView.getTypeface(), Typeface.NORMAL);
            naNotAllowView.setOnClickListener(new NaNotAllowedListener(this, callback));
            dialogView.addView(naNotAllowView);
        }
    }

    /** What the dialog's actions tell its caller. */
    public interface HandicapCallback {
        /** The handicap is cleared on purpose. */
        void onIntentionallyClear();

        /** The handicap is set as N/A. */
        void onSetAsNa();

        /** N/A was refused (the only action when N/A is not allowed). */
        void onNaNotAllowed();
    }

    /** Each action closes the dialog, then tells the callback. */
    private static class NaClearListener implements View.OnClickListener {
        private final HandicapDialog dialog;
        private final HandicapCallback callback;

        NaClearListener(HandicapDialog dialog, HandicapCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // Dismissing before the callback means the dialog is already closing if the callback
            // shows another dialog or throws.
            dialog.dismiss();
            // A null callback is allowed; a click then only closes the dialog.
            if (callback != null) {
                callback.onIntentionallyClear();
            }
        }
    }

    private static class NaSetListener implements View.OnClickListener {
        private final HandicapDialog dialog;
        private final HandicapCallback callback;

        NaSetListener(HandicapDialog dialog, HandicapCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (callback != null) {
                callback.onSetAsNa();
            }
        }
    }

    private static class NaNotAllowedListener implements View.OnClickListener {
        private final HandicapDialog dialog;
        private final HandicapCallback callback;

        NaNotAllowedListener(HandicapDialog dialog, HandicapCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (callback != null) {
                callback.onNaNotAllowed();
            }
        }
    }

    /**
     * Decides in buildContent which action rows are added.
     */
    public enum HandicapDialogType {
    NA_ALLOWED, NA_NOT_ALLOWED
    }
}
