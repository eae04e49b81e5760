/*
 * Binds the badge_linear layout. inflate builds the tree and bind checks for its single required
 * view, throwing with that view's resource name when it is missing. A title field is also looked
 * up in the constructor without any check, so it is null in a layout without a title view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

public final class BadgeLinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedTextView roundedText;

    @NonNull
    public final TextView title;

    private BadgeLinearBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView roundedText) {
        this.rootView = rootView;
        // This lookup is not checked, so title is null when the tree has no view with that id.
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.roundedText = roundedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeLinearBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout parameters here. When attachToParent is true, parent
        // must not be null because addView is called on it.
        View view = inflater.inflate(R.layout.badge_linear, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BadgeLinearBinding bind(@NonNull View rootView) {
        int id;
        // The roundedText field is found under the id fourthText, not under an id matching the
        // field name.
        id = R.id.fourthText;
        RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
        if (roundedText != null) {
            return new BadgeLinearBinding((LinearLayout) rootView, roundedText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
