/*
 * Gives typed access to the four required children of the circle_linear layout, rooted at a
 * LinearLayout. inflate builds the view tree and passes its root to bind. bind looks up each child
 * by ID in a fixed order and stops at the first one missing. Only when all four are found does the
 * private constructor store them, after which callers use the public final fields and getRoot.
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

import com.raldalin.i8birdies.play.situation.CircleView;

/**
 * Binding for a LinearLayout with a CircleView, 2 icon images and a label.
 */

public final class CircleLinearBinding implements ViewBinding {

    /**
     * Set from bind's cast of the passed view to LinearLayout, so a root of another type fails
     * with ClassCastException, and only after all four children are found.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final CircleView circle;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView label;

    private CircleLinearBinding(@NonNull LinearLayout root,
                                @NonNull ImageView firstIcon,
                                @NonNull CircleView circle,
                                @NonNull ImageView secondIcon,
                                @NonNull TextView label) {
        this.root = root;
        this.firstIcon = firstIcon;
        this.circle = circle;
        this.secondIcon = secondIcon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated with attach set to false so bind gets the layout's own root. A
     * non-null parent still supplies layout parameters. parent must be non-null whenever
     * attachToParent is true, since addView is then called on it before binding.
     */
    @NonNull
    public static CircleLinearBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.circle_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CircleLinearBinding.bind(root);
    }

    @NonNull
    public static CircleLinearBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on break it names the view not found. For example,
        // if the circle lookup returns null, the message carries the full resource name of
        // circle_linear_circle and the label is never searched.
        missingId: {
            id = R.id.circle_linear_first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.circle_linear_circle;
            CircleView circle = ViewBindings.findChildViewById(rootView, id);
            if (circle == null) {
                break missingId;
            }

            id = R.id.circle_linear_second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.circle_linear_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new CircleLinearBinding((LinearLayout) rootView, firstIcon, circle, secondIcon,
                    label);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
