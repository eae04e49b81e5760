/*
 * Binds the media-card layout, rooted at a ConstraintLayout. bind requires five children in order:
 * the media image, its rounded frame, the title, the icon and the subtitle. It throws naming the
 * first absent ID. The constructor adds twelve optional fields looked up from the same root, each
 * holding null for any ID the inflated layout lacks. inflate builds the tree, optionally attaches
 * it and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.raldalin.i8birdies.view.I8BirdiesImageView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;

public final class MediaCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final I8BirdiesImageView mediaView;

    @NonNull
    public final RoundedFrameLayout mediaFrame;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RemoteImageView brandImage;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final TextView distance;

    @NonNull
    public final TextView distanceUnit;

    @NonNull
    public final RemoteImageView image;

    @NonNull
    public final TextView modelName;

    @NonNull
    public final TextView month;

    @NonNull
    public final View play;

    @NonNull
    public final RemoteImageView stickImage;

    @NonNull
    public final TextView stickName;

    @NonNull
    public final TextView typeIndex;

    @NonNull
    public final TextView year;

    private MediaCardBinding(
        @NonNull ConstraintLayout root,
        @NonNull I8BirdiesImageView mediaView,
        @NonNull RoundedFrameLayout mediaFrame,
        @NonNull TextView titleText,
        @NonNull ImageView iconImage,
        @NonNull TextView subtitleText) {
        this.root = root;
        // These twelve fields take whatever the generic lookup returns: null when the ID is
        // absent, and a ClassCastException at the assignment when the view under that ID is not of
        // the field's type.
        this.brandImage = ViewBindings.findChildViewById(root, R.id.brandImage);
        this.brandName = ViewBindings.findChildViewById(root, R.id.brandName);
        this.distance = ViewBindings.findChildViewById(root, R.id.distance);
        this.distanceUnit = ViewBindings.findChildViewById(root, R.id.distanceUnit);
        this.image = ViewBindings.findChildViewById(root, R.id.image);
        this.modelName = ViewBindings.findChildViewById(root, R.id.modelName);
        this.month = ViewBindings.findChildViewById(root, R.id.month);
        this.play = ViewBindings.findChildViewById(root, R.id.play);
        this.stickImage = ViewBindings.findChildViewById(root, R.id.stickImage);
        this.stickName = ViewBindings.findChildViewById(root, R.id.stickName);
        this.typeIndex = ViewBindings.findChildViewById(root, R.id.typeIndex);
        this.year = ViewBindings.findChildViewById(root, R.id.year);
        this.mediaView = mediaView;
        this.mediaFrame = mediaFrame;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static MediaCardBinding bind(@NonNull View rootView) {
        int i;

        // The media view is found under imageId, an ID name that TextPairBinding also uses, there
        // for a plain ImageView.
        i = R.id.imageId;
        I8BirdiesImageView mediaView = (I8BirdiesImageView) ViewBindings.findChildViewById(rootView, i);
        if (mediaView != null) {

            i = R.id.mediaFrameId;
            RoundedFrameLayout mediaFrame = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, i);
            if (mediaFrame != null) {

                // Each check runs only after all earlier ones passed, so i at the throw is the
                // first required ID not found; with the media view and frame present but no title,
                // it is titleId.
                i = R.id.titleId;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (titleText != null) {

                    i = R.id.iconId;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (iconImage != null) {

                        i = R.id.subtitleId;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (subtitleText != null) {
                            // The cast of rootView to ConstraintLayout throws ClassCastException
                            // for any other root type.
                            return new MediaCardBinding(
                                (ConstraintLayout) rootView,
                                mediaView,
                                mediaFrame,
                                titleText,
                                iconImage,
                                subtitleText);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MediaCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached, with parent giving layout parameters, and then attached
        // by hand; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.mediaCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
