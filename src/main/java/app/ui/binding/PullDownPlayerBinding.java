/*
 * Binds the pull-down player layout. bind demands the player view and fails at once if it is
 * absent, and the constructor adds the video view as an optional lookup. inflate creates the tree,
 * optionally attaches it and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.photoview2.PullDownBackLayout;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;

/**
 * Holds the PlayerView of the pull-down layout. The root must be a PullDownBackLayout, and getRoot()
 * returns it.
 */
public final class PullDownPlayerBinding implements ViewBinding {

    @NonNull
    private final PullDownBackLayout root;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ExoVideoPlayerView videoView;

    private PullDownPlayerBinding(
        @NonNull PullDownBackLayout root,
        @NonNull PlayerView playerView) {
        this.root = root;
        // videoView is null when the layout has no view with this ID, and a view of another type
        // under it throws ClassCastException here.
        this.videoView = ViewBindings.findChildViewById(root, R.id.videoView);
        this.playerView = playerView;
    }

    @NonNull
    public static PullDownPlayerBinding bind(@NonNull View rootView) {
        int i = R.id.playerViewId;

        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, i);
        // With a single required child the check is made inline, and the message names
        // playerViewId.
        if (playerView == null) {
            String missingId = rootView.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException when the root is not a PullDownBackLayout.
        return new PullDownPlayerBinding((PullDownBackLayout) rootView, playerView);
    }

    @NonNull
    public static PullDownPlayerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails in addView; otherwise parent only supplies
        // layout parameters.
        View root = inflater.inflate(R.layout.pullDownPlayerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public PullDownBackLayout getRoot() {
        return root;
    }
}
