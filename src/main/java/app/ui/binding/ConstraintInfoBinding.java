/*
 * Holds typed references to the six child views of the constraint_info layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * finds each child by id and builds the object only when all six are present; otherwise it throws,
 * naming the first missing id. Callers then read the public fields and use getRoot to place the
 * view.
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

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ConstraintInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView noteText;

    private ConstraintInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull ImageView icon, @NonNull RoundedTextView badge,
            @NonNull TextView valueText, @NonNull TextView unitText, @NonNull TextView noteText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
        this.badge = badge;
        this.valueText = valueText;
        this.unitText = unitText;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintInfoBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching, so the parent only
        // supplies layout parameters and the view is added on the next line instead. When
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.constraint_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.info_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.info_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.info_badge;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.info_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.info_unit;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = R.id.info_note;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // The cast needs the inflated or passed-in root to be a ConstraintLayout; any other
            // view type throws ClassCastException.
            return new ConstraintInfoBinding((ConstraintLayout) rootView, titleText, icon, badge, valueText, unitText, noteText);
        }
        // Reached only through a break, with id still holding the lookup that failed. For example,
        // if info_title and info_icon resolve but info_badge does not, the message names the
        // info_badge resource and the later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
