/*
 * A dialog that cannot be cancelled and shows a title and a scrollable message. Its only way out
 * is the OK button. buildContent wraps a MessageView in a padded vertical layout. It binds the
 * text and a listener that dismisses the dialog, then widens the window and turns on hardware
 * acceleration. MessageView inflates its own layout and finds its child views before bind is
 * called, so bind depends on initViews having run in the constructor.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.StringRes;
import app.util.ViewUtils;

import com.selvoza.framework.util.JkLog;

public class MessageDialog extends Dialog {

    private CharSequence title;
    private CharSequence message;

    public MessageDialog(Context context, CharSequence title, CharSequence message) {
        super(context, StringRes.dialog);
        this.title = title;
        this.message = message;
        buildContent(context);
    }

    private void buildContent(Context context) {
        // Back presses and outside touches cannot close the dialog, so the OK button is the only
        // route to dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ViewGroup outerLayout = ViewFactory.createVerticalLayout(context);
        setContentView(outerLayout);

        MessageView view = new MessageView(context);
        // The listener ignores the position and dismisses whichever dialog it receives. Here that
        // is always this dialog.
        view.bind(title, message, new ItemClickListener() {
            @Override
            public void onItemClick(Dialog source, int position) {
                source.dismiss();
            }
        });
        outerLayout.addView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Hardware acceleration is requested for the window; bind logs whether the message view
        // ended up accelerated.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private class MessageView extends RelativeLayout {

        private TextView titleView;
        private TextView messageView;
        private View okButton;

        MessageView(Context context) {
            super(context);
            initViews(context);
        }

        private void bind(CharSequence title, CharSequence message, final ItemClickListener listener) {
            titleView.setText(title);
            messageView.setText(message);
            JkLog.logInfo("px", "contentView hardware accelerated:" + messageView.isHardwareAccelerated());
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The outer dialog is passed as the source, with position 0, because there is
                    // only one button.
                    listener.onItemClick(MessageDialog.this, 0);
                }
            });
        }

        private void initViews(Context context) {
            // In a layout editor, inflation is skipped and the child view fields are left unset.
            if (this.isInEditMode()) {
                return;
            }
            inflate(context, ResourceIds3.messageDialogLayout, this);
            titleView = (TextView) ViewUtils.findChildView(this, ResourceIds2.titleText);
            messageView = (TextView) ViewUtils.findChildView(this, ResourceIds2.contentText);
            // The movement method lets a message longer than the view scroll inside it instead of
            // being clipped.
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            okButton = ViewUtils.findChildView(this, ResourceIds2.closeButton);
        }
    }
}
