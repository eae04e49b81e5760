/*
 * Static builders for the views the dialogs assemble. These are padded vertical containers,
 * centred text views, buttons and labels. Every text view starts in createBaseTextView: centred,
 * full width and wrapping its height, with LinearLayout parameters that callers such as
 * TwoButtonDialog cast back. createButton and createLabelWithBackground then set their own text
 * colour and size on top of that. The two constants are computed once, when the class loads.
 */
package app.dialog2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds;
import app.util.ViewUtils;

import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.util.DimensionCache;

public class ViewFactory {
    /**
     * This has the same value as the size labels use, so buttons and labels share one text size.
     */
    public static final float TEXT_SIZE = DimensionCache.dimension13;
    /**
     * 25 dp converted to pixels using the application instance, so the application must exist
     * before this class loads.
     */
    public static final int PADDING = ViewUtils.dpToPx(MyApplication.getInstance(), 25.0f);

    public static TextView createButton(Context context, int backgroundColor) {
        TextView button = createBaseTextView(context, backgroundColor);
        button.setTextColor(context.getResources().getColorStateList(ResourceIds.dialogButtonTextColor));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        return button;
    }

    public static LinearLayout createVerticalLayout(Context context) {
        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Padding on the left, right and bottom, with none on top, so the first child sits flush
        // against the top edge.
        outerLayout.setPadding(PADDING, 0, PADDING, PADDING);
        return outerLayout;
    }

    /**
     * Unlike createVerticalLayout, this fills both dimensions and adds no padding.
     */
    public static LinearLayout createFullLayout(Context context) {
        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        return outerLayout;
    }

    public static TextView createTextView(Context context) {
        return createBaseTextView(context, 0);
    }

    public static TextView createBaseTextView(Context context, int backgroundColor) {
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        // Resource ids are positive, so 0 (as passed by createTextView and createLabel) means no
        // background.
        if (backgroundColor > 0) {
            textView.setBackgroundResource(backgroundColor);
        }
        textView.setGravity(Gravity.CENTER);
        // This default size is overwritten by createButton and createLabelWithBackground.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10);
        textView.setLayoutParams(params);
        return textView;
    }

    public static TextView createLabel(Context context, CharSequence text) {
        return createLabelWithBackground(context, text, 0);
    }

    /**
     * The name says backgroundColor, but the argument is used as a background resource id, and 0
     * means none.
     */
    public static TextView createLabelWithBackground(Context context, CharSequence text, int backgroundColor) {
        TextView messageView = createBaseTextView(context, backgroundColor);
        messageView.setText(text);
        messageView.setTextColor(context.getResources().getColor(R.color.dialogMessageText));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension13);
        return messageView;
    }

}
