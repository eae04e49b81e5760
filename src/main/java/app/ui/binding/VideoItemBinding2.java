/*
 * Binds the video-item layout, rooted at a RelativeLayout. A title, a thumbnail, an info
 * container, a rounded card, a duration text and a video player are all required, and a corner
 * view is optional. bind walks the six required IDs in order, each lookup made only after the
 * previous view was found, and throws naming the first ID missing. The constructor fills the
 * optional field from the root it receives. inflate builds the tree, attaches it on request and
 * calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.video.VideoPlayerView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;
import com.raldalin.i8birdies.R;

public final class VideoItemBinding2 implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final I8BirdiesImageView thumbnailImage;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final RoundedRelativeLayout cardLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final VideoPlayerView videoPlayer;

    @NonNull
    public final View cornerRadius;

    private VideoItemBinding2(
        @NonNull RelativeLayout root,
        @NonNull TextView titleText,
        @NonNull I8BirdiesImageView thumbnailImage,
        @NonNull LinearLayout infoLayout,
        @NonNull RoundedRelativeLayout cardLayout,
        @NonNull TextView durationText,
        @NonNull VideoPlayerView videoPlayer) {
        this.root = root;
        // cornerRadius is null when the layout has no view with this ID, and a view of another
        // type under it throws ClassCastException at this assignment.
        this.cornerRadius = ViewBindings.findChildViewById(root, R.id.cornerRadius);
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.infoLayout = infoLayout;
        this.cardLayout = cardLayout;
        this.durationText = durationText;
        this.videoPlayer = videoPlayer;
    }

    @NonNull
    public static VideoItemBinding2 bind(@NonNull View rootView) {
        int i;

        // i is reset before every lookup; if the title, thumbnail and info layout exist but the
        // card does not, control falls to the end with i equal to cardLayoutId, and the message
        // names it.
        i = R.id.videoTitleId;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (titleText != null) {

            i = R.id.thumbnailId;
            I8BirdiesImageView thumbnailImage = (I8BirdiesImageView) ViewBindings.findChildViewById(rootView, i);
            if (thumbnailImage != null) {

                i = R.id.infoLayoutId;
                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (infoLayout != null) {

                    i = R.id.cardLayoutId;
                    RoundedRelativeLayout cardLayout = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, i);
                    if (cardLayout != null) {

                        i = R.id.durationId;
                        TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (durationText != null) {

                            i = R.id.videoPlayerId;
                            // The player is the last required view, and bind builds the binding
                            // only when it too is found.
                            VideoPlayerView videoPlayer = (VideoPlayerView) ViewBindings.findChildViewById(rootView, i);
                            if (videoPlayer != null) {
                                // The cast of rootView to RelativeLayout throws ClassCastException
                                // for any other root type.
                                return new VideoItemBinding2(
                                    (RelativeLayout) rootView,
                                    titleText,
                                    thumbnailImage,
                                    infoLayout,
                                    cardLayout,
                                    durationText,
                                    videoPlayer);
                            }
                        }
                    }
                }
            }
        }

        // The resource name of the failed ID goes into a NullPointerException, so a layout missing
        // a required view fails at bind time rather than when a field is later used.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VideoItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails in addView; with false, parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.videoItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
