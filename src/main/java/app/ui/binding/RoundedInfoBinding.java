/*
 * Binds the rounded info layout, rooted at a RoundedConstraintLayout. bind requires a container, a
 * title text, a divider, a badge and a caption in that order, and throws with the first missing
 * ID. The constructor looks up four more views that may be absent. inflate builds the tree,
 * attaches it when asked and returns the result of bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedInfoBinding implements ViewBinding {

    @NonNull
    private final RoundedConstraintLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView typeTv;

    private RoundedInfoBinding(
        @NonNull RoundedConstraintLayout root,
        @NonNull LinearLayout container,
        @NonNull TextView titleText,
        @NonNull View divider,
        @NonNull RoundedTextView badgeText,
        @NonNull TextView captionText) {
        this.root = root;
        // These four fields are optional: an absent ID leaves the field null and does not stop
        // construction.
        this.contentLayout = ViewBindings.findChildViewById(root, R.id.contentLayout);
        this.dateTv = ViewBindings.findChildViewById(root, R.id.dateTv);
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.typeTv = ViewBindings.findChildViewById(root, R.id.typeTv);
        this.container = container;
        this.titleText = titleText;
        this.divider = divider;
        this.badgeText = badgeText;
        this.captionText = captionText;
    }

    @NonNull
    public static RoundedInfoBinding bind(@NonNull View rootView) {
        int i;

        // i is updated before each lookup, so the message at the end names the ID whose check
        // failed; for example, it is dividerId when the container and title were found but the
        // divider was not.
        i = R.id.containerId;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (container != null) {

            // The title text is found under textId and the badge below under badgeId, ID names
            // that other bindings here also use for different fields.
            i = R.id.textId;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (titleText != null) {

                i = R.id.dividerId;
                View divider = ViewBindings.findChildViewById(rootView, i);
                if (divider != null) {

                    i = R.id.badgeId;
                    RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, i);
                    if (badgeText != null) {

                        i = R.id.captionId;
                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (captionText != null) {

                            // The root cast requires a RoundedConstraintLayout and otherwise
                            // throws ClassCastException.
                            return new RoundedInfoBinding(
                                (RoundedConstraintLayout) rootView,
                                container,
                                titleText,
                                divider,
                                badgeText,
                                captionText);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoundedInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // attachToParent true with a null parent fails in addView; otherwise parent only supplies
        // layout parameters.
        View root = inflater.inflate(R.layout.roundedInfoLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }
}
