/*
 * Holds typed references to an icon and a label found under a root view, so callers use fields
 * instead of repeated lookups. inflate adds the layout's views straight into the given parent and
 * then binds against that parent, so the parent itself becomes the root. bind looks up each
 * required id in turn and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.raldalin.i8birdies.R;

public final class ImageTextBinding3 implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    private ImageTextBinding3(@NonNull View rootView, @NonNull ImageView icon,
                              @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked at run time because the annotation alone does not stop a null parent; the
        // failure then names the argument instead of surfacing inside inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.imageText, parent);
        // Binds the parent rather than a new root; if the parent already held an earlier copy of
        // this layout, each lookup returns the match in the earliest child, so the older icon and
        // label are bound.
        return bind(parent);
    }

    @NonNull
    public static ImageTextBinding3 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.imageTextIconId;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.labelId;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ImageTextBinding3(rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
