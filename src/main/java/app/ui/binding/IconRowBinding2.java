/*
 * Wraps the views of a row layout that holds a text label and two icons, so callers reach them
 * through typed fields instead of repeated ID lookups. inflate builds the row from its layout
 * resource and hands the new root to bind. bind finds the three children in order and either
 * returns a filled instance or throws at the first one absent. Instances hold only the view
 * references set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class IconRowBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final ImageView endIcon;

    private IconRowBinding2(@NonNull RelativeLayout rootView, @NonNull TextView label,
            @NonNull ImageView startIcon, @NonNull ImageView endIcon) {
        this.rootView = rootView;
        this.label = label;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from the parent
        // while still returning the inflated row rather than the parent; attaching is then done by
        // hand below.
        View root = inflater.inflate(R.layout.icon_row_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconRowBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.start_icon;
            ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = R.id.end_icon;
            ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            return new IconRowBinding2((RelativeLayout) rootView, label, startIcon, endIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
