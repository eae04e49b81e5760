/*
 * Wraps an already inflated view whose root is a RoundedConstraintLayout. No inflate method is
 * provided, so callers inflate the layout themselves and pass the root to bind. bind returns the
 * binding only when all five children it checks are present, and the constructor then finds
 * arrowIm a second time to fill its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

import com.raldalin.i8birdies.R;

public final class PhotoCardBinding2 implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final I8BirdiesImageView photo;
    @NonNull
    public final TextView label;
    @NonNull
    public final RoundedTextView caption;

    @NonNull
    public final ImageView arrowIm;

    private PhotoCardBinding2(@NonNull RoundedConstraintLayout rootView, @NonNull ImageView image,
            @NonNull I8BirdiesImageView photo, @NonNull TextView label, @NonNull RoundedTextView caption) {
        // arrowIm is not passed in but looked up again; bind, the only caller of this private
        // constructor, has already confirmed that the id exists, so this lookup finds it too.
        this.arrowIm = ViewBindings.findChildViewById(rootView, R.id.arrowIm);
        this.rootView = rootView;
        this.image = image;
        this.photo = photo;
        this.label = label;
        this.caption = caption;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Five children are looked up in field order, and the first one absent is named.
     * iv_image_photo and image_photo are separate ids, and both must be present.
     */
    @NonNull
    public static PhotoCardBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.iv_image_photo;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_photo;
            I8BirdiesImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.tv_title_photo;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.photo_label;
            RoundedTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The found arrowIm is only tested and then dropped, so a layout without it fails with
            // the missing-view error rather than producing a binding.
            id = R.id.arrowIm;
            ImageView arrowIm = ViewBindings.findChildViewById(rootView, id);
            if (arrowIm == null) {
                break missingId;
            }

            // The root is cast last; a root that is not a RoundedConstraintLayout throws
            // ClassCastException after all five checks pass.
            return new PhotoCardBinding2((RoundedConstraintLayout) rootView, image, photo, label,
                    caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
