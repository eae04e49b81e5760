/*
 * Gives typed access to the views of the exoVideoCard layout, whose root is a FrameLayout. Either
 * inflate path builds the layout and passes its root to bind; callers that already hold the view
 * call bind directly. bind requires four children and throws if any is missing, then the private
 * constructor stores them and also looks up backIm and contentLayout, which bind never checks.
 * getRoot hands back the root so the caller can attach it or use it as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class ExoVideoCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RoundedImageView cover;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final View placeholder;
    @NonNull
    public final ExoVideoPlayerView videoPlayer;

    @NonNull
    public final ImageView backIm;

    @NonNull
    public final View contentLayout;

    private ExoVideoCardBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView cover, @NonNull FrameLayout playerContainer, @NonNull View placeholder, @NonNull ExoVideoPlayerView videoPlayer) {
        this.rootView = rootView;
        this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.cover = cover;
        this.playerContainer = playerContainer;
        this.placeholder = placeholder;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ExoVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ExoVideoCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching, so attaching stays a separate step below.
        View root = inflater.inflate(R.layout.exoVideoCard, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ExoVideoCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break out of missingId it names the first
            // view not found, in the order cover, playerContainer, videoCardPlaceholder,
            // videoPlayer.
            id = R.id.cover;
            RoundedImageView cover = (RoundedImageView)ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.playerContainer;
            FrameLayout playerContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.videoCardPlaceholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.videoPlayer;
            ExoVideoPlayerView videoPlayer = (ExoVideoPlayerView)ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // The root must itself be a FrameLayout; any other root class throws
            // ClassCastException here.
            return new ExoVideoCardBinding((FrameLayout)rootView, cover, playerContainer, placeholder, videoPlayer);
        }
        // getResourceName turns the int id into its full resource name for the message, so a
        // missing player yields a name ending in id/videoPlayer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
