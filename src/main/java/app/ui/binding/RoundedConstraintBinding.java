/*
 * Binds a RoundedConstraintLayout row holding an image, a text label, a
 * RobotoCondensedMediumTextView and a RoundedTextView. inflate creates a detached root, optionally
 * adds it to the parent, and passes it to bind. bind checks four children in order and throws
 * naming the first absent one. The constructor adds one unchecked lookup for excluded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedConstraintBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final RobotoCondensedMediumTextView name;

    @NonNull
    public final RoundedTextView badge;

    public final View excluded;

    private RoundedConstraintBinding(@NonNull RoundedConstraintLayout rootView,
                                     @NonNull ImageView icon, @NonNull TextView label,
                                     @NonNull RobotoCondensedMediumTextView name,
                                     @NonNull RoundedTextView badge) {
        this.rootView = rootView;
        this.excluded = ViewBindings.findChildViewById(rootView, R.id.excluded);
        this.icon = icon;
        this.label = label;
        this.name = name;
        this.badge = badge;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload here, so callers always pass parent and attachToParent.
     * attachToParent true requires a non-null parent because the root is added with addView.
     */
    @NonNull
    public static RoundedConstraintBinding inflate(@NonNull LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds3.roundedConstraintItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The icon field is read from the avatar id, not from an id named icon. The ids are tried as
     * avatar, label, name, badge, and the root must be a RoundedConstraintLayout for the cast on
     * success.
     */
    @NonNull
    public static RoundedConstraintBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.avatar;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ResourceIds2.label;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    id = ResourceIds2.name;
                    RobotoCondensedMediumTextView name = ViewBindings.findChildViewById(rootView, id);
                    if (name != null) {
                        id = ResourceIds2.badge;
                        RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
                        if (badge != null) {
                            return new RoundedConstraintBinding((RoundedConstraintLayout) rootView, icon, label, name, badge);
                        }
                    }
                }
            }
            break missingId;
        }
        // If label is missing, the avatar lookup succeeded, id holds ResourceIds2.label, and the
        // message carries that resource name.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
