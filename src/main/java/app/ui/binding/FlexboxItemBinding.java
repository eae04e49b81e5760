package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedConstraintLayout;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

/**
 * Binding for the {@code ResourceIds3.flexbox_item} layout.
 */
public final class FlexboxItemBinding implements ViewBinding {
    /**
     * Root of the layout. bind() casts the passed view to this type, so the layout's root element
     * must be a RoundedConstraintLayout or binding fails with a ClassCastException.
     */
    @NonNull
    private final RoundedConstraintLayout rootView;

    /**
     * Binding for the {@code ResourceIds2.tag_layout} view.
     */
    @NonNull
    public final LinearLayout tagLayout;

    /**
     * Binding for the {@code ResourceIds2.flexbox} view.
     */
    @NonNull
    public final FlexboxLayout flexbox;

    /**
     * Binding for the {@code ResourceIds2.header_title} view.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout answerOptions;

    @NonNull
    public final com.google.android.flexbox.FlexboxLayout quizCategory;

    private FlexboxItemBinding(@NonNull RoundedConstraintLayout rootView, @NonNull LinearLayout tagLayout,
            @NonNull FlexboxLayout flexbox, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.answerOptions = ViewBindings.findChildViewById(rootView, R.id.answerOptions);
        this.quizCategory = ViewBindings.findChildViewById(rootView, R.id.quizCategory);
        this.tagLayout = tagLayout;
        this.flexbox = flexbox;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind an existing layout hierarchy to a resource-layout binding.
     *
     * @param rootView Root view of the hierarchy.
     * @return Binding wrapping the hierarchy.
     */
    @NonNull
    public static FlexboxItemBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that when a lookup returns null the exception
        // below names that view. Lookups run in a fixed order and stop at the first missing view.
        int id;
        missingId: {
            id = ResourceIds2.tag_layout;
            LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = ResourceIds2.flexbox;
            FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
            if (flexbox == null) {
                break missingId;
            }

            id = ResourceIds2.header_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast runs only after all three children have been found, so a missing child is
            // reported before a wrong root type.
            return new FlexboxItemBinding((RoundedConstraintLayout) rootView, tagLayout, flexbox, titleText);
        }
        // getResourceName gives the "package:type/entry" form, so the message ends with something
        // like ":id/flexbox".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the resource layout and bind it.
     *
     * @param inflater Layout inflater based on the right theme.
     * @param root Parent view group.
     * @param attachToRoot {@code true} if the layout should be attached to the root; {@code false} otherwise.
     * @return Binding for the inflated hierarchy.
     */
    @NonNull
    public static FlexboxItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false, so root only supplies layout params and the returned
        // view is the layout's own root rather than root. It is added by hand below. If
        // attachToRoot is true, root must be non-null or addView throws.
        View rootView = inflater.inflate(ResourceIds3.flexbox_item, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
