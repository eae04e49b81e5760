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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

/**
 * Binding for the {@code ResourceIds3.constraint_row} layout.
 */
public final class ConstraintRowBinding implements ViewBinding {
    /**
     * Root of the layout. Both this field and content refer to the same ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding for the {@code ResourceIds2.leading_icon} view.
     */
    @NonNull
    public final ImageView leftIcon;

    /**
     * Binding for the {@code ResourceIds2.trailing_icon} view.
     */
    @NonNull
    public final ImageView rightIcon;

    /**
     * Binding for the {@code ResourceIds2.row_title} view.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Binding for the {@code ResourceIds2.value_text} view.
     */
    @NonNull
    public final TextView valueText;

    /**
     * The row's content text (under the title).
     */
    public final TextView content;

    /**
     * Binding for the {@code ResourceIds2.subtitle_text} view.
     */
    @NonNull
    public final TextView footerText;

    @NonNull
    public final View group;

    @NonNull
    public final TextView title;

    private ConstraintRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull TextView titleText, @NonNull TextView valueText,
            @NonNull ConstraintLayout content, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.group = ViewBindings.findChildViewById(rootView, R.id.group);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.valueText = valueText;
        this.content = ViewBindings.findChildViewById(rootView, R.id.content);
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind an existing layout hierarchy to a resource-layout binding.
     *
     * @param rootView Root view of the hierarchy.
     * @return Binding wrapping the hierarchy.
     */
    @NonNull
    public static ConstraintRowBinding bind(@NonNull View rootView) {
        // id records the ID being looked up so the exception names the first missing view. The
        // order below decides which one is reported when several are absent.
        int id;
        missingId: {
            // Fields are bound by ID, and names differ from IDs: leftIcon is leading_icon,
            // rightIcon is trailing_icon, and footerText is subtitle_text.
            id = ResourceIds2.leading_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ResourceIds2.trailing_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ResourceIds2.row_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds2.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // content is the root itself, not a child view, so no lookup can fail here. The cast
            // comes before the subtitle lookup, so a root of another type throws
            // ClassCastException even when subtitle_text is also missing.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = ResourceIds2.subtitle_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The second cast yields the same object as content, so getRoot() and content always
            // refer to one view.
            return new ConstraintRowBinding((ConstraintLayout) rootView, leftIcon, rightIcon, titleText, valueText,
                    content, footerText);
        }
        // getResourceName gives a readable name such as "...:id/value_text" for the message.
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
    public static ConstraintRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the returned view is the layout root, not root. It is added
        // manually only when requested, and a null root with attachToRoot true makes addView
        // throw.
        View rootView = inflater.inflate(ResourceIds3.constraint_row, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
