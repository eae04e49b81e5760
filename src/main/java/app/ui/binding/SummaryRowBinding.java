/*
 * Binds a LinearLayout-rooted summary row of a leading view, a title and a value, all required by
 * bind. A line view is fetched by the constructor without a check. inflate returns a detached root
 * and adds it to the parent only on request, and bind throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/** Summary row: spacer, title and value. */
public final class SummaryRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View spacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * Fetched in the constructor; bind never checks for it.
     */
    @NonNull
    public final View line;

    private SummaryRowBinding(@NonNull LinearLayout rootView, @NonNull View spacer, @NonNull TextView titleText,
                              @NonNull TextView valueText) {
        this.rootView = rootView;
        this.line = ViewBindings.findChildViewById(rootView, R.id.line);
        this.spacer = spacer;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot false lets the parent supply layout params while bind still receives the
        // row's own root.
        View root = inflater.inflate(R.layout.record_list_item_odd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryRowBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The spacer field is filled from the bottom_divider id, so a missing divider gives an
            // error naming bottom_divider.
            id = R.id.bottom_divider;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when both earlier lookups succeeded.
            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new SummaryRowBinding((LinearLayout) rootView, spacer, titleText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
