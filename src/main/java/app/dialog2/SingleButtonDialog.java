/*
 * A dialog that cannot be cancelled and shows a message with one button. Its label is either the
 * caller's text or ResourceIds4.defaultButton. Each constructor stores its arguments before
 * calling buildContent, because buildContent reads message, buttonText and listener. With no
 * listener, the button simply dismisses. With a listener, the listener decides what happens and
 * receives position 0 for the button or 1 for a cancel.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.resources.ResourceIds4;
import app.resources.StringRes;

public class SingleButtonDialog extends Dialog {

    private CharSequence message;
    private CharSequence buttonText;
    private ItemClickListener listener;
    /**
     * The button is kept in a field but is only set up inside buildContent.
     */
    private TextView button;

    public SingleButtonDialog(Context context, CharSequence message) {
        super(context, StringRes.dialog);
        this.message = message;
        buildContent(context);
    }

    public SingleButtonDialog(Context context, CharSequence message, ItemClickListener clickListener) {
        super(context, StringRes.dialog);
        this.message = message;
        this.listener = clickListener;
        buildContent(context);
    }

    public SingleButtonDialog(Context context, CharSequence message, CharSequence buttonText, ItemClickListener clickListener) {
        super(context, StringRes.dialog);
        this.message = message;
        this.listener = clickListener;
        this.buttonText = buttonText;
        buildContent(context);
    }

    private void buildContent(Context context) {
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ViewGroup outerLayout = ViewFactory.createVerticalLayout(context);
        setContentView(outerLayout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);

        TextView messageView = ViewFactory.createLabelWithBackground(context, message, ResourceIds.dialogTitleBackground);
        outerLayout.addView(messageView);

        button = ViewFactory.createButton(context, ResourceIds.dialogBottomButtonBackground);
        // A null buttonText, as set by the first two constructors, falls back to the default
        // button string resource.
        if(this.buttonText != null) {
            button.setText(this.buttonText);
        } else {
            button.setText(ResourceIds4.defaultButton);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the dialog closes itself. With one, the dialog stays open
                // unless the listener dismisses it.
                if (listener == null) {
                    dismiss();
                    return;
                }
                listener.onItemClick(SingleButtonDialog.this, 0);
            }
        });
        // Because the dialog cannot be cancelled, back presses and outside touches do not reach
        // this listener. It runs only when cancel() is called in code.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener == null) {
                    dismiss();
                    return;
                }
                listener.onItemClick(SingleButtonDialog.this, 1);
            }
        });
        outerLayout.addView(button);
    }
}
