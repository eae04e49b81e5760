package com.raldalin.i8birdies.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog2.ViewFactory;

/** The parts of the app's plain dialogs: the dialog's layout, its message and its action rows. */
final class DialogViewFactory {

    private DialogViewFactory() {
    }

    static LinearLayout createLayout(Context context) {
        return ViewFactory.createVerticalLayout(context);
    }

    /** The message with the icon before it. */
    static TextView createMessageView(Context context, CharSequence message, int iconRes) {
        TextView messageView = ViewFactory.createLabel(context, message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return messageView;
    }

    /** An action row on the given background resource. */
    static TextView createActionView(Context context, int backgroundRes) {
        return ViewFactory.createButton(context, backgroundRes);
    }
}
