/*
 * Holds a LinearLayout root and three required children, two labels and an inner layout, which
 * bind resolves in one pass that stops and throws at the first absent ID. Only the three-argument
 * inflate exists, so callers always choose a parent, which may be null, and whether to attach.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public final class HeaderBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final TextView leftLabel;

    @NonNull
    public final TextView rightLabel;

    private HeaderBinding2(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout bodyLayout,
        @NonNull TextView leftLabel,
        @NonNull TextView rightLabel) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding2 inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only borrows parent's layout params; with
        // attachToParent true the view is added explicitly, and parent must then be non-null.
        View root = inflater.inflate(ResourceIds3.headerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding2 bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its ID can be reported.
        int id;
        missingId: {
            id = ResourceIds2.headerBodyLayout;
            // Order matters only for the error: bodyLayout is checked first, so when every child
            // is missing the message names its ID.
            LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ResourceIds2.headerLeftLabel;
            TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }

            id = ResourceIds2.headerRightLabel;
            TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout-rooted layout; another root type throws
            // ClassCastException.
            return new HeaderBinding2((LinearLayout) rootView, bodyLayout, leftLabel, rightLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
