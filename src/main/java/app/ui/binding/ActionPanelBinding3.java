/*
 * Wraps an inflated action-panel layout whose root is a LinearLayout and exposes its container and
 * two RoundedTextView labels as fields. bind looks up each child by ID and throws
 * NullPointerException naming the first ID it could not find. When all three are found, it builds
 * the object through the private constructor. inflate creates the layout from
 * ResourceIds3.actionPanel and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;

/**
 * View binding for a panel holding a container and two rounded labels.
 */
public final class ActionPanelBinding3 implements ViewBinding {

    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout root;

    /**
     * The inner container.
     */
    public final LinearLayout container;

    /**
     * The primary label.
     */
    public final RoundedTextView primaryText;

    /**
     * The secondary label.
     */
    public final RoundedTextView secondaryText;

    private ActionPanelBinding3(
            LinearLayout root,
            LinearLayout container,
            RoundedTextView primaryText,
            RoundedTextView secondaryText) {
        this.root = root;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Bind the action panel view.
     * @throws NullPointerException if any expected view is missing
     */
    @NonNull
    public static ActionPanelBinding3 bind(@NonNull View view) {
        // Holds the ID of the most recent lookup, so after a failed chain the error names the
        // missing view; for example, if the container is found but primaryText is not, id still
        // equals ResourceIds2.primaryText when the exception is built.
        int id;
        LinearLayout container;
        RoundedTextView primaryText;
        RoundedTextView secondaryText;
        id = ResourceIds2.container;
        container = ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = ResourceIds2.primaryText;
            primaryText = ViewBindings.findChildViewById(view, id);
            if (primaryText != null) {
                id = ResourceIds2.secondaryText;
                secondaryText = ViewBindings.findChildViewById(view, id);
                if (secondaryText != null) {
                    return new ActionPanelBinding3(
                            (LinearLayout) view, container, primaryText, secondaryText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate a new ActionPanelBinding3 from the given inflater,
     * adding it to the parent view if requested.
     */
    @NonNull
    public static ActionPanelBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout parameters; the view
        // is added by hand below only when asked, and bind then runs on the new root.
        View root = inflater.inflate(
                ResourceIds3.actionPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
