/*
 * Gives typed access to an icon-and-label layout rooted at a LinearLayout. inflate builds the
 * layout and passes the root to bind, which requires iconImage and then labelText and hands both
 * to the constructor. The constructor also looks up iconView, labelView and points under the same
 * root; bind does not check for any of these three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class IconLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView points;

    /**
     * The two arguments are the views bind verified. The three extra lookups here depend only on
     * the root, so they do not depend on the order of the assignments.
     */
    private IconLabelBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
                             @NonNull TextView textView) {
        this.rootLayout = linearLayout;
        this.iconView = ViewBindings.findChildViewById(linearLayout, R.id.iconView);
        this.labelView = ViewBindings.findChildViewById(linearLayout, R.id.labelView);
        this.points = ViewBindings.findChildViewById(linearLayout, R.id.points);
        this.iconImage = imageView;
        this.labelText = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload for callers with no container; the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToParent is not passed to the inflater, so the returned view is always the
        // LinearLayout root; parent is used only for layout params and, when attaching, for
        // addView.
        View linearLayout = inflater.inflate(R.layout.resIdIconLabel, parent, false);
        if (attachToParent) {
            parent.addView(linearLayout);
        }
        return bind(linearLayout);
    }

    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {

        // If iconImage is missing, id stays on R.id.iconImage and labelText is never looked up; if
        // only labelText is missing, id has moved on to it.
        int id = R.id.iconImage;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.labelText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // Casts the root to LinearLayout; any other root type throws ClassCastException
                // here.
                return new IconLabelBinding((LinearLayout) rootView, imageView, textView);
            }
        }

        // id now holds the first required view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
