/*
 * Gives typed access to the views of the R.layout.Nk row, whose root must be a LinearLayout. The
 * three inflate entry points all end in the three-argument inflate, which inflates the layout and
 * passes its root to bind. bind checks six required views in order and throws on the first absent
 * one. The constructor then adds four more lookups that are not checked.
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
import androidx.annotation.Nullable;

public final class ImageLabelsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView distance2PinTv;

    @NonNull
    public final TextView distanceTv;

    @NonNull
    public final TextView numberTv;

    @NonNull
    public final TextView strokesGainedTv;

    private ImageLabelsBinding(@NonNull LinearLayout root, @NonNull ImageView iconView,
            @NonNull TextView nameText, @NonNull TextView valueText, @NonNull TextView dateText,
            @NonNull TextView statusText, @NonNull TextView extraText) {
        this.root = root;
        // These four lookups carry no null check, so a layout without these ids still binds
        // successfully.
        this.distance2PinTv = ViewBindings.findChildViewById(root, R.id.distance2PinTv);
        this.distanceTv = ViewBindings.findChildViewById(root, R.id.distanceTv);
        this.numberTv = ViewBindings.findChildViewById(root, R.id.numberTv);
        this.strokesGainedTv = ViewBindings.findChildViewById(root, R.id.strokesGainedTv);
        this.iconView = iconView;
        this.nameText = nameText;
        this.valueText = valueText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.extraText = extraText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageLabelsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached, and its XML layout attributes produce no
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageLabelsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false keeps the returned view as the layout root,
        // which bind needs, while parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.Nk, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageLabelsBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the failure branch can report the first view that is
        // missing.
        int id;
        missingId: {
            id = R.id.V1;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.Lc;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.Rc;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.fC;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.SS;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.Q50;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // Only reached when all six lookups succeeded; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new ImageLabelsBinding((LinearLayout) rootView, iconView, nameText, valueText,
                        dateText, statusText, extraText);
        }
        // Example: if V1 and Lc resolve but Rc does not, id is R.id.Rc and the message names it;
        // fC, SS and Q50 are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageLabelsBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Behaves exactly like the three-argument inflate, to which it delegates with the same
        // arguments.
        return inflate(inflater, parent, attachToParent);
    }
}
