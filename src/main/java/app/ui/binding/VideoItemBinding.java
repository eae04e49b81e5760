/*
 * Gives typed access to a video item rooted at a LinearLayout: an image view, a rounded frame and
 * a video player, which bind requires in that order. The single inflate method builds the layout
 * and delegates to bind. The constructor also looks up cornerRadius under the root, which bind
 * does not check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.video.VideoPlayerView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

import com.raldalin.i8birdies.R;

public final class VideoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final I8BirdiesImageView imageView;
    @NonNull
    public final RoundedRelativeLayout videoFrame;
    @NonNull
    public final VideoPlayerView videoPlayer;

    /**
     * Set by a constructor lookup under the root rather than by bind, so bind's checks do not
     * cover it.
     */
    @NonNull
    public final View cornerRadius;

    /**
     * Stores the three views that bind verified and adds the one extra lookup, which depends only
     * on linearLayout.
     */
    private VideoItemBinding(@NonNull LinearLayout linearLayout,
            @NonNull I8BirdiesImageView i8BirdiesImageView,
            @NonNull RoundedRelativeLayout videoFrame, @NonNull VideoPlayerView videoPlayerView) {
        this.rootLayout = linearLayout;
        this.cornerRadius = ViewBindings.findChildViewById(linearLayout, R.id.cornerRadius);
        this.imageView = i8BirdiesImageView;
        this.videoFrame = videoFrame;
        this.videoPlayer = videoPlayerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // There is no one-argument overload, so callers wanting a detached item pass null and
        // false; the flag is not forwarded, so the returned view is always the item root.
        View linearLayout = inflater.inflate(R.layout.resIdVideoItem, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(linearLayout);
        }
        return bind(linearLayout);
    }

    @NonNull
    public static VideoItemBinding bind(@NonNull View rootView) {

        // A missing videoFrame leaves id at R.id.videoFrame, and videoPlayer is never looked up.
        int id = R.id.imageView;
        I8BirdiesImageView i8BirdiesImageView = ViewBindings.findChildViewById(rootView, id);
        if (i8BirdiesImageView != null) {
            id = R.id.videoFrame;
            RoundedRelativeLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
            if (videoFrame != null) {
                id = R.id.videoPlayer;
                VideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
                if (videoPlayer != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException
                    // after all three lookups have succeeded.
                    return new VideoItemBinding((LinearLayout) rootView, i8BirdiesImageView, videoFrame,
                            videoPlayer);
                }
            }
        }

        // id now holds the first required view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
