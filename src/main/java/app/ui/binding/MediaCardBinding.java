package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

/**
 * Binds the five required children of the media card. The root must be a ConstraintLayout.
 */
public final class MediaCardBinding implements Q1.a_2 {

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

    private MediaCardBinding(
        @NonNull ConstraintLayout root,
        @NonNull I8BirdiesImageView mediaView,
        @NonNull RoundedFrameLayout mediaFrame,
        @NonNull TextView titleText,
        @NonNull ImageView iconImage,
        @NonNull TextView subtitleText) {
        this.root = root;
        this.mediaView = mediaView;
        this.mediaFrame = mediaFrame;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static MediaCardBinding bind(@NonNull View rootView) {
        int i;

        // Checks run in a fixed order and stop at the first null. i is reassigned before each one
        // so the throw names the failing id. Reordering changes which id is reported when several
        // views are missing.
        i = com.raldalin.i8birdies.R.id.imageId;
        // mediaView sits under imageId, the same id TextPairBinding casts to ImageView.
        I8BirdiesImageView mediaView = (I8BirdiesImageView) Q1.b_2.a(rootView, i);
        if (mediaView != null) {

            i = com.raldalin.i8birdies.R.id.mediaFrameId;
            RoundedFrameLayout mediaFrame = (RoundedFrameLayout) Q1.b_2.a(rootView, i);
            if (mediaFrame != null) {

                i = com.raldalin.i8birdies.R.id.titleId;
                TextView titleText = (TextView) Q1.b_2.a(rootView, i);
                if (titleText != null) {

                    i = com.raldalin.i8birdies.R.id.iconId;
                    ImageView iconImage = (ImageView) Q1.b_2.a(rootView, i);
                    if (iconImage != null) {

                        i = com.raldalin.i8birdies.R.id.subtitleId;
                        TextView subtitleText = (TextView) Q1.b_2.a(rootView, i);
                        if (subtitleText != null) {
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

        // This is reached only when one of the results was null. getResourceName turns the numeric
        // id into its name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MediaCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params. addView attaches the
        // view only when attachToParent is true.
        View root = inflater.inflate(com.raldalin.i8birdies.R.layout.mediaCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout a() {
        return root;
    }
}
