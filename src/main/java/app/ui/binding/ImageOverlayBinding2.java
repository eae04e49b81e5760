/*
 * Binds a frame layout that stacks a placeholder view, a thumbnail image and a rounded photo, and
 * exposes each as a final field. Both inflate overloads end in bind. The one-argument form
 * inflates with no parent and leaves the view detached, while the three-argument form may attach
 * it. bind checks placeholder, thumbnail and photo in that order and stops at the first one not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.R;

public final class ImageOverlayBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View placeholder;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final RoundedImageView photo;

    private ImageOverlayBinding2(@NonNull FrameLayout rootView, @NonNull View placeholder,
            @NonNull ImageView thumbnail, @NonNull RoundedImageView photo) {
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.thumbnail = thumbnail;
        this.photo = photo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageOverlayBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout attributes are not turned into layout params, so
        // the caller supplies params when it adds getRoot() to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageOverlayBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_overlay_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageOverlayBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.photo;
            RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            return new ImageOverlayBinding2((FrameLayout) rootView, placeholder, thumbnail, photo);
        }
        // This line is reached only through a break. id still holds the ID of the lookup that
        // failed, for example R.id.thumbnail when the placeholder was found but the thumbnail was
        // not, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
