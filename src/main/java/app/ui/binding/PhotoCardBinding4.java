/*
 * Gives typed access to the four children of the photoCard layout, whose root is a FrameLayout.
 * Inflation always goes through bind, which resolves image, title, container and subtitle in that
 * order and throws a NullPointerException naming the first id not found. A binding that is
 * returned therefore has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

public final class PhotoCardBinding4 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView subtitle;

    private PhotoCardBinding4(@NonNull FrameLayout rootView,
            @NonNull RoundedImageView image,
            @NonNull TextView title,
            @NonNull FrameLayout container,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.container = container;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoCardBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoCardBinding4 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false here and handled by addView below, so bind always receives the inflated
        // root, never the parent.
        View root = inflater.inflate(R.layout.photoCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoCardBinding4 bind(@NonNull View rootView) {
        int id;
        // A null lookup leaves the nested ifs and reaches break with id still set to the failing
        // view. For example, a layout that lacks photoCardContainer yields a message with that
        // resource name.
        missingId: {
            id = ViewIds.photoCardImage;
            RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ViewIds.photoCardTitle;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ViewIds.photoCardContainer;
                    FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = ViewIds.photoCardSubtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            // The root is cast to FrameLayout, so any other root type causes a
                            // ClassCastException even after all four children were found.
                            return new PhotoCardBinding4((FrameLayout) rootView, image, title, container, subtitle);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
