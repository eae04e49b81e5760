/*
 * Binds a row layout, rooted in a RoundedLinearLayout, that has an icon and two texts. bind
 * requires those three views and throws for the first one missing. The constructor also looks up
 * arrow, content, label, penView, pickupView and title by their own ids without checking them.
 * inflate and inflateWithParent inflate the layout and delegate to bind.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

public final class IconRowBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView label;

    /**
     * penView and pickupView are typed only as View; callers that need a subtype must cast.
     */
    @NonNull
    public final View penView;

    @NonNull
    public final View pickupView;

    @NonNull
    public final TextView title;

    private IconRowBinding(@NonNull RoundedLinearLayout rootLayout, @NonNull ImageView iconView,
                           @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        // These six lookups are unchecked, so the layout binds whether or not they exist.
        this.arrow = ViewBindings.findChildViewById(rootLayout, R.id.arrow);
        this.content = ViewBindings.findChildViewById(rootLayout, R.id.content);
        this.label = ViewBindings.findChildViewById(rootLayout, R.id.label);
        this.penView = ViewBindings.findChildViewById(rootLayout, R.id.penView);
        this.pickupView = ViewBindings.findChildViewById(rootLayout, R.id.pickupView);
        this.title = ViewBindings.findChildViewById(rootLayout, R.id.title);
        this.iconView = iconView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IconRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static IconRowBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                                boolean attachToParent) {
        // The parent supplies layout params during inflation, but the add happens only here. A
        // true attach flag with a null parent throws NullPointerException.
        View root = inflater.inflate(ResourceIds3.resIdIconRowLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconRowBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The checks run in the order icon, first text, second text; the first one that fails
        // decides the id in the exception.
        missingId: {
            id = ResourceIds2.resIdIconRow;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The same ResourceIds2 id is also used by ProfileCardBinding3. Each lookup searches
            // only under its own root, so the two do not clash.
            id = ResourceIds2.resIdSubText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdTitleLabel;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RoundedLinearLayout.
            return new IconRowBinding((RoundedLinearLayout) rootView, iconView, firstText,
                    secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
