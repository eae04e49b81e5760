package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Binding for the image row: image, content and title views under a RoundedLinearLayout root.
 */
public final class ImageRowBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleView;

    private ImageRowBinding(@NonNull RoundedLinearLayout rootView, @NonNull ImageView imageView,
            @NonNull LinearLayout contentLayout, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, layout attributes on the row's root are not turned into layout params. The
     * caller supplies them when it adds the view.
     */
    @NonNull
    public static ImageRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent build layout params. It also
        // makes inflate return the row's own root rather than the parent, which is what bind
        // expects.
        View root = inflater.inflate(LayoutIds.image_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run image, content, title. The first missing one is reported, and the later ones are
     * not tried.
     */
    @NonNull
    public static ImageRowBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id.
        int id;
        missingId: {
            id = ViewIds.image_row_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.image_row_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.image_row_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new ImageRowBinding((RoundedLinearLayout) rootView, imageView, contentLayout,
                    titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
