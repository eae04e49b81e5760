/*
 * Holds typed references to the views of a layout rooted in a FrameLayout: images, an overlay, a
 * button, a rounded text label and two pairs of media3 control and video player views. bind is the
 * only way to get an instance. It looks up nine required views by ID, throws if any is missing,
 * and passes them to the private constructor. The constructor then looks up nine more views under
 * the root without checking them, so bind succeeds whether or not those IDs exist. The class
 * offers no inflate method, so callers inflate the layout themselves before calling bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;

public final class AiCoachVideoBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final RoundedTextView roundedText;

    @NonNull
    public final PlayerControlView controlView;

    @NonNull
    public final ExoVideoPlayerView videoView;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView pauseOrContinueTv;

    @NonNull
    public final PlayerControlView videoControlView;

    @NonNull
    public final ExoVideoPlayerView videoPlayerView;

    @NonNull
    public final ImageView backIm;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final View bottomMaskView;

    @NonNull
    public final ImageView moreIm;

    @NonNull
    public final TextView sendTv;

    /**
     * Private, so instances come only from bind, which has already checked each of the nine
     * parameters.
     */
    private AiCoachVideoBinding(@NonNull FrameLayout root, @NonNull ImageView imageView,
            @NonNull View overlayView, @NonNull ImageView firstImageView,
            @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView,
            @NonNull ImageButton imageButton, @NonNull RoundedTextView roundedText,
            @NonNull PlayerControlView controlView, @NonNull ExoVideoPlayerView videoView) {
        this.root = root;
        // These nine lookups run here against the stored root rather than in bind, so no
        // missing-view error is raised for them. Each field holds what findChildViewById returns,
        // which is null when no view under the root has that ID.
        this.ivLoading = ViewBindings.findChildViewById(root, R.id.ivLoading);
        this.pauseOrContinueTv = ViewBindings.findChildViewById(root, R.id.pauseOrContinueTv);
        this.videoControlView = ViewBindings.findChildViewById(root, R.id.videoControlView);
        this.videoPlayerView = ViewBindings.findChildViewById(root, R.id.videoPlayerView);
        this.backIm = (ImageView) ViewBindings.findChildViewById(root, R.id.backIm);
        this.closeIm = (ImageView) ViewBindings.findChildViewById(root, R.id.closeIm);
        this.bottomMaskView = ViewBindings.findChildViewById(root, R.id.bottomMaskView);
        this.moreIm = (ImageView) ViewBindings.findChildViewById(root, R.id.moreIm);
        this.sendTv = (TextView) ViewBindings.findChildViewById(root, R.id.sendTv);
        this.imageView = imageView;
        this.overlayView = overlayView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.imageButton = imageButton;
        this.roundedText = roundedText;
        this.controlView = controlView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a FrameLayout whose subtree holds all nine required IDs.
     */
    @NonNull
    public static AiCoachVideoBinding bind(@NonNull View rootView) {
        // Each lookup jumps to the error below when its view is missing.
        int id;
        // The labeled block lets any failed lookup break straight to the shared throw, with id
        // still holding the ID that failed. For example, if ai_coach_image and ai_coach_overlay
        // are found but icon_image is not, the block exits after the third lookup and only
        // icon_image is reported, even when later IDs are also absent.
        missingId: {
            id = R.id.ai_coach_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.ai_coach_overlay;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = R.id.ai_coach_second_image;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = R.id.ai_coach_third_image;
            ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }

            id = R.id.ai_coach_image_button;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.ai_coach_rounded_text;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }

            id = R.id.player_control_view;
            PlayerControlView controlView = ViewBindings.findChildViewById(rootView, id);
            if (controlView == null) {
                break missingId;
            }

            id = R.id.exo_video_player_view;
            ExoVideoPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // If rootView is not a ViewGroup, every lookup returns null and the first ID is
            // reported missing; a ViewGroup that is not a FrameLayout gets this far and fails the
            // cast with ClassCastException.
            return new AiCoachVideoBinding((FrameLayout) rootView, imageView, overlayView,
                    firstImageView, secondImageView, thirdImageView, imageButton, roundedText,
                    controlView, videoView);
        }
        // getResourceName turns the int ID into its readable resource name for the message, and
        // throws itself if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no instance is ever built with one of the nine checked views absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
