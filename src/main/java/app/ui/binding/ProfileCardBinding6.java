/*
 * Binds a ConstraintLayout-rooted card with an icon, a rounded photo and two texts. inflate builds
 * the card and hands it to bind, which resolves the four children in order and either constructs
 * the holder or throws, naming the first missing resource. All fields are final and set once, so a
 * holder stays tied to the views present at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedImageView;

public final class ProfileCardBinding6 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RoundedImageView photoImage;

    /**
     * Parameters follow field-name order, not lookup order; bind passes each view by its local
     * name so the two line up.
     */
    private ProfileCardBinding6(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView detailText,
        @NonNull ImageView iconImage,
        @NonNull TextView nameText,
        @NonNull RoundedImageView photoImage
    ) {
        this.rootView = rootView;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.photoImage = photoImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding6 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes the layout params; the card is attached
        // below only on request, which then needs a non-null parent.
        View root = inflater.inflate(ResourceIds3.profileCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding6 bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its ID can be reported.
        int id;
        missingId: {
            // Uses the same ResourceIds2.iconImage entry that the player row looks up, so both
            // layouts need a view with that ID for their binds to succeed.
            id = ResourceIds2.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds2.profilePhotoImage;
            RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = ResourceIds2.profileNameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds2.profileDetailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout or a subclass of it; any other root throws
            // ClassCastException.
            return new ProfileCardBinding6((ConstraintLayout) rootView, detailText, iconImage,
                    nameText, photoImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
