/*
 * Gives typed access to the views of the videoPlayer layout under a FrameLayout root. inflate
 * builds the layout and passes its root to bind, which requires eight ids and throws on the first
 * missing one. Five found views go to the private constructor; for coverLayout, overlayView and
 * playerView bind only checks presence, and the constructor looks them up again. The holder thus
 * exposes two PlayerView fields, player and playerView, bound from different ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.I8BirdiesImageView;
import com.raldalin.i8birdies.R;

public final class VideoPlayerBinding4 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Bound from id videoContainer, so the field name differs from the id.
     */
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final View placeholder;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final PlayerView player;
    @NonNull
    public final I8BirdiesImageView coverImage;

    /**
     * bind checks that this id exists but does not pass the view; the constructor fetches it
     * again.
     */
    @NonNull
    public final View coverLayout;

    @NonNull
    public final View overlayView;

    /**
     * A second PlayerView, separate from player, taken from id playerView.
     */
    @NonNull
    public final PlayerView playerView;

    private VideoPlayerBinding4(@NonNull FrameLayout rootView, @NonNull RelativeLayout container, @NonNull View placeholder, @NonNull ImageView thumbnail, @NonNull PlayerView player, @NonNull I8BirdiesImageView coverImage) {
        // Only bind calls this private constructor, after confirming these three ids exist under
        // the same rootView, so these repeated lookups find those views.
        this.coverLayout = ViewBindings.findChildViewById(rootView, R.id.coverLayout);
        this.overlayView = ViewBindings.findChildViewById(rootView, R.id.overlayView);
        this.playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
        this.rootView = rootView;
        this.container = container;
        this.placeholder = placeholder;
        this.thumbnail = thumbnail;
        this.player = player;
        this.coverImage = coverImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VideoPlayerBinding4 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching happens below when attachToParent is true.
        View root = inflater.inflate(R.layout.videoPlayer, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, otherwise
            // NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding4 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which id the exception names when several are missing:
            // videoContainer is reported first and playerView last.
            id = R.id.videoContainer;
            RelativeLayout container = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.player;
            PlayerView player = (PlayerView)ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.coverImage;
            I8BirdiesImageView coverImage = (I8BirdiesImageView)ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // Presence check only; the found view is discarded here and looked up again in the
            // constructor.
            id = R.id.coverLayout;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            id = R.id.overlayView;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            id = R.id.playerView;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after all
            // eight checks pass.
            return new VideoPlayerBinding4((FrameLayout)rootView, container, placeholder, thumbnail, player, coverImage);
        }
        // The message gives the full resource name of the id left by the break, e.g. one ending in
        // id/coverImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
