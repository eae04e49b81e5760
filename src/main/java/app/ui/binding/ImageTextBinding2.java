/*
 * Binds the image_text layout, which is inflated straight into an existing parent rather than as a
 * standalone view. inflateInto adds the layout's content to parent and then binds against parent
 * itself. As a result, getRoot returns that parent, and the icon, title and subtitle are searched
 * for among all of its descendants. bind requires all three views and throws a
 * NullPointerException naming the first one it cannot find.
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

import com.raldalin.i8birdies.R;

public final class ImageTextBinding2 implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull public final ImageView iconView;

    @NonNull public final TextView titleView;

    @NonNull public final TextView subtitleView;

    private ImageTextBinding2(@NonNull View root, @NonNull ImageView iconView,
                              @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextBinding2 inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This check is needed because the two-argument inflate only attaches when parent is
        // non-null, and the binding is rooted at parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // This form of inflate attaches the inflated content to parent and returns parent, so its
        // result is not needed.
        inflater.inflate(R.layout.image_text, parent);
        // Lookups cover every descendant of parent, not only the content just inflated.
        return ImageTextBinding2.bind(parent);
    }

    @NonNull
    public static ImageTextBinding2 bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.image_text_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.image_text_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.image_text_subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // rootView is stored as-is with no cast, so any View type is accepted as root.
            return new ImageTextBinding2(rootView, iconView, titleView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
