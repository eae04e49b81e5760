/*
 * A dialog with a title and two equal-width buttons side by side, which report their position
 * through an ItemClickListener. Position 0 is the left button and 1 is the right. Both
 * constructors store the title and labels before calling buildContent, which reads them. The int
 * constructor resolves resource ids through the context. The dialog cannot be cancelled, so only a
 * listener reacting to a click can close it. The colour setters change the buttons' text colour
 * after construction.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.resources.SpannableTextKt;
import app.resources.StringRes;

public class TwoButtonDialog extends Dialog implements View.OnClickListener {

    private CharSequence title;
    private CharSequence leftText;
    private CharSequence rightText;
    private ItemClickListener listener;

    private TextView leftButton;
    private TextView rightButton;

    public TwoButtonDialog(Context context, int title, int leftText, int rightText, ItemClickListener listener) {
        super(context, StringRes.dialog);
        // Resource ids are turned into CharSequence here, so buildContent treats both constructors
        // the same way.
        this.title = context.getText(title);
        this.leftText = context.getText(leftText);
        this.rightText = context.getText(rightText);
        this.listener = listener;
        buildContent(context);
    }

    public TwoButtonDialog(Context context, CharSequence title, CharSequence leftText, CharSequence rightText, ItemClickListener listener) {
        super(context, StringRes.dialog);
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.listener = listener;
        buildContent(context);
    }

    private void buildContent(Context context) {
        // With cancelling off, the dialog closes only if the listener dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ViewGroup outerLayout = ViewFactory.createVerticalLayout(context);
        setContentView(outerLayout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);

        TextView titleView = ViewFactory.createLabelWithBackground(context, title, ResourceIds.dialogTitleBackground);
        outerLayout.addView(titleView);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        outerLayout.addView(buttonLayout);

        leftButton = ViewFactory.createButton(context, ResourceIds.dialogLeftButtonBackground);
        ((LinearLayout.LayoutParams) leftButton.getLayoutParams()).weight = 0.5f;
        leftButton.getLayoutParams().height = LinearLayout.LayoutParams.FILL_PARENT;
        leftButton.setText(leftText);
        // The tags 0 and 1 become the position that onClick passes to the listener.
        leftButton.setTag(0);
        leftButton.setOnClickListener(this);
        buttonLayout.addView(leftButton);

        rightButton = ViewFactory.createButton(context, ResourceIds.dialogRightButtonBackground);
        ((LinearLayout.LayoutParams) rightButton.getLayoutParams()).weight = 0.5f;
        rightButton.getLayoutParams().height = LinearLayout.LayoutParams.FILL_PARENT;
        rightButton.setText(rightText);
        rightButton.setTag(1);
        rightButton.setOnClickListener(this);
        // Only the right button gets the medium sans-serif typeface, which sets it apart from the
        // left one.
        rightButton.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
        buttonLayout.addView(rightButton);
    }

    public void setLeftTextColor(int resId) {
        // The argument is a colour resource id and is resolved to a colour value here. It replaces
        // the button's colour state list with a single colour.
        leftButton.setTextColor(getContext().getResources().getColor(resId));
    }

    public void setRightTextColor(int resId) {
        rightButton.setTextColor(getContext().getResources().getColor(resId));
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // With no listener, clicks are ignored and the dialog cannot be closed.
            listener.onItemClick(this, (Integer) view.getTag());
        }
    }
}
