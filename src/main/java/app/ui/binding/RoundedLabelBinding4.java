/*
 * Binds the rounded label layout, whose root is a RoundedFrameLayout, to one label text and one
 * value text. bind requires both children and throws, naming the first one absent. inflate and
 * inflateAndAttach inflate the layout, optionally add it to a parent, and pass the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.raldalin.i8birdies.R;

public final class RoundedLabelBinding4 implements ViewBinding {
    @NonNull
    private final RoundedFrameLayout rootLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RobotoCondensedMediumTextView valueText;

    private RoundedLabelBinding4(
        @NonNull RoundedFrameLayout rootLayout,
        @NonNull TextView labelText,
        @NonNull RobotoCondensedMediumTextView valueText
    ) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    public static RoundedLabelBinding4 bind(@NonNull View rootView) {
        int id;
        // Leaving this block early means the view with the current id is missing.
        missingId:
        {
            // labelText comes from roundedLabelText and valueText from roundedLabelValue, checked
            // in that order.
            id = R.id.roundedLabelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.roundedLabelValue;
            RobotoCondensedMediumTextView valueText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root of another class throws
            // ClassCastException here.
            return new RoundedLabelBinding4((RoundedFrameLayout) rootView, labelText, valueText);
        }
        // If roundedLabelText is missing, roundedLabelValue is never looked up, and the message
        // names roundedLabelText alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoundedLabelBinding4 inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no layout params from a
        // parent.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static RoundedLabelBinding4 inflateAndAttach(@NonNull LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the RoundedFrameLayout root that bind
        // casts. A parent, if given, is attached afterwards.
        View root = inflater.inflate(R.layout.roundedlabel_roundedlabel4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RoundedFrameLayout getRoot() {
        return rootLayout;
    }
}
