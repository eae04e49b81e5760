/*
 * A dialog with two buttons whose constructors supply the string resources
 * R.string.defaultLeftButton and ResourceIds4.defaultButton when the caller gives only a title. It
 * passes everything else straight to TwoButtonDialog, which builds the views and reports clicks.
 * The colour setters required by the AlertDialogBuilder interface are routed to the right button's
 * text colour, so callers of that interface recolour only the right button.
 */
package app.dialog2;

import android.content.Context;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds4;

public class DefaultTwoButtonDialog extends TwoButtonDialog implements com.raldalin.i8birdies.dialog.AlertDialogBuilder {

    public DefaultTwoButtonDialog(Context context, int title, ItemClickListener listener) {
        super(context, title, R.string.defaultLeftButton, ResourceIds4.defaultButton, listener);
    }

    public DefaultTwoButtonDialog(Context context, CharSequence title, ItemClickListener listener) {
        // The CharSequence title overload resolves the two default labels to strings itself,
        // because the parent's CharSequence constructor takes no resource ids.
        super(context, title, context.getResources().getString(R.string.defaultLeftButton),
                context.getResources().getString(ResourceIds4.defaultButton), listener);
    }

    public DefaultTwoButtonDialog(Context context, int title, int leftText, int rightText, ItemClickListener listener) {
        super(context, title, leftText, rightText, listener);
    }

    public DefaultTwoButtonDialog(Context context, CharSequence title, CharSequence leftText, CharSequence rightText, ItemClickListener listener) {
        super(context, title, leftText, rightText, listener);
    }

    @Override
    public void setLeftTextColor(int resId) {
        super.setLeftTextColor(resId);
    }

    @Override
    public void setRightTextColor(int resId) {
        super.setRightTextColor(resId);
    }

    /** The right (confirming) button's colour. */
    @Override
    public void setColor(int colorRes) {
        setRightTextColor(colorRes);
    }

    @Override
    public void setButtonColor(int colorRes) {
        // setColor and setButtonColor both end up in setRightTextColor, so the left button keeps
        // its default colour state list.
        setRightTextColor(colorRes);
    }

}
