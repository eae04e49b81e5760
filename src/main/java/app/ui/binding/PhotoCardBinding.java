/*
 * Binds the photo card layout rooted at a RoundedConstraintLayout. bind requires four children
 * (icon, photo, caption text and overlay icon) and throws naming the first absent id. The
 * constructor then looks up six more views itself with no such check. Both inflate overloads end
 * in bind, so every instance has passed the four required lookups.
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

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import android.widget.LinearLayout;

public final class PhotoCardBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RemoteImageView photo;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView overlayIcon;

    @NonNull
    public final ImageView due;

    @NonNull
    public final RemoteImageView image;

    @NonNull
    public final TextView notes;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private PhotoCardBinding(@NonNull RoundedConstraintLayout root, @NonNull ImageView icon,
            @NonNull RemoteImageView photo, @NonNull TextView captionText,
            @NonNull ImageView overlayIcon) {
        // These six constructor lookups are not checked for null, and bind's exception never
        // reports them; each field keeps what ViewBindings returned.
        this.title = ViewBindings.findChildViewById(root, R.id.title);
        this.subtitle = ViewBindings.findChildViewById(root, R.id.subtitle);
        this.container = ViewBindings.findChildViewById(root, R.id.container);
        this.root = root;
        this.due = ViewBindings.findChildViewById(root, R.id.due);
        // The explicit cast means a view with the image id that is not a RemoteImageView throws
        // ClassCastException while the binding is being constructed.
        this.image = (RemoteImageView) ViewBindings.findChildViewById(root, R.id.image);
        this.notes = ViewBindings.findChildViewById(root, R.id.notes);
        this.icon = icon;
        this.photo = photo;
        this.captionText = captionText;
        this.overlayIcon = overlayIcon;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false inflates the card standalone, with no parent layout parameters
        // and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the card's own root, which bind casts; addView
        // attaches it afterwards when requested.
        View root = inflater.inflate(R.layout.photocard_photocard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoCardBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        // Each missing view sets id and breaks out, so execution reaches the throw only on
        // failure. If icon is present and photo is absent, the message names photo and the later
        // two lookups are skipped.
        missingId: {
            ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon == null) {
                id = R.id.icon;
                break missingId;
            }
            RemoteImageView photo = ViewBindings.findChildViewById(rootView, R.id.photo);
            if (photo == null) {
                id = R.id.photo;
                break missingId;
            }
            TextView captionText = ViewBindings.findChildViewById(rootView, R.id.captionText);
            if (captionText == null) {
                id = R.id.captionText;
                break missingId;
            }
            ImageView overlayIcon = ViewBindings.findChildViewById(rootView, R.id.overlayIcon);
            if (overlayIcon == null) {
                id = R.id.overlayIcon;
                break missingId;
            }
            return new PhotoCardBinding((RoundedConstraintLayout) rootView, icon, photo, captionText,
                    overlayIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
