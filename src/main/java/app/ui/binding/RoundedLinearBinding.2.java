package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * The root must be a RoundedLinearLayout. layout is a LinearLayout child found by ID, not the root
 * itself.
 */
public final class RoundedLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView label;

    @NonNull
    private final RoundedLinearLayout rootView;

    private RoundedLinearBinding(@NonNull RoundedLinearLayout roundedLinearLayout, @NonNull LinearLayout layout, @NonNull TextView label) {
        this.rootView = roundedLinearLayout;
        this.layout = layout;
        this.label = label;
    }

    @NonNull
    public static RoundedLinearBinding bind(@NonNull View view) {
        int i = ResourceIds.roundedLinearContent;
        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (layout != null) {
            // contentText is the same ID other layouts use. The lookup is confined to this view's
            // subtree.
            i = ResourceIds.contentText;
            TextView label = (TextView) ViewBindings.findChildViewById(view, i);
            if (label != null) {
                return new RoundedLinearBinding((RoundedLinearLayout) view, layout, label);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RoundedLinearBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Layout params come from viewGroup, and attaching happens only when attachToParent is
        // true. That case requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.roundedLinear, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return this.rootView;
    }
}
