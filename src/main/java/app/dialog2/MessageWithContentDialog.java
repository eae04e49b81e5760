/*
 * A dialog that stacks a message label, a view supplied by the caller and a single confirming
 * button, in that order, inside a padded vertical layout. Tapping the button first notifies the
 * ViewClickListener with the button view and then dismisses the dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds;
import app.resources.ResourceIds4;
import app.resources.StringRes;

public class MessageWithContentDialog extends Dialog {

    private CharSequence message;

    /**
     * The content view is added as a child directly, so it must not already have a parent; Android
     * refuses to add such a view.
     */
    public MessageWithContentDialog(Context context, CharSequence message, ViewGroup content, ViewClickListener clickListener) {
        super(context, StringRes.dialog);
        this.message = message;
        buildContent(context, content, clickListener);
    }

    private void buildContent(Context context, ViewGroup content, final ViewClickListener clickListener) {
        ViewGroup outerLayout = ViewFactory.createVerticalLayout(context);
        setContentView(outerLayout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);

        TextView messageView = ViewFactory.createLabelWithBackground(context, message, ResourceIds.dialogTitleBackground);
        // This overrides the centred gravity that ViewFactory gives every base text view.
        messageView.setGravity(Gravity.LEFT);
        outerLayout.addView(messageView);

        outerLayout.addView(content);

        TextView button = ViewFactory.createButton(context, ResourceIds.dialogBottomButtonBackground);
        button.setText(ResourceIds4.contentDialogButton);
        button.setTextColor(context.getResources().getColor(R.color.dialogActionText));
        // Passing the current typeface with NORMAL keeps the font family but drops any bold or
        // italic style.
        button.setTypeface(button.getTypeface(), Typeface.NORMAL);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the dialog and its content views are
                // still attached. A null clickListener throws here.
                clickListener.onViewClicked(view);
                dismiss();
            }
        });

        outerLayout.addView(button);
    }

    public interface ViewClickListener {
        void onViewClicked(View view);
    }
}
