/*
 * Binds a row layout whose root is a ConstraintLayout to typed references for its title, icon,
 * badge and subtitle views. Callers either use inflate, which creates the layout and then calls
 * bind, or pass an existing view straight to bind. bind looks up each required child and builds
 * the binding only when all four are found; otherwise it throws. Because the constructor is
 * private and only bind calls it, any instance holds all four views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class ConstraintRowBinding2 implements ViewBinding {
    @NonNull
    public final RoundedTextView badge;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final ConstraintLayout root;

    private ConstraintRowBinding2(@NonNull ConstraintLayout root, @NonNull TextView titleText, @NonNull ImageView icon,
            @NonNull RoundedTextView badge, @NonNull TextView subtitleText) {
        this.root = root;
        this.badge = badge;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.icon = icon;
    }

    @NonNull
    public static ConstraintRowBinding2 bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a check fails it still holds the missing
        // ID. The order is title, icon, badge, subtitle, and the first absent one is reported.
        int id = R.id.idCardTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.idCardIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.idCardBadge;
                RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                if (badge != null) {
                    id = R.id.idCardSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        // The cast assumes view is the ConstraintLayout root of this layout. Any
                        // other root type raises ClassCastException here.
                        return new ConstraintRowBinding2((ConstraintLayout) view, titleText, icon, badge, subtitleText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConstraintRowBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params without attaching the view. The view
        // is added below only on request, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layoutConstraintRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
