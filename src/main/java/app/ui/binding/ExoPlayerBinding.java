/*
 * Wraps the block_ai_coach_video layout, whose root must be a FrameLayout, and exposes its child
 * views as fields. Both inflate overloads inflate the layout and pass the root to bind. bind looks
 * up five required children by id and either builds the binding through the private constructor or
 * throws, naming the first id it could not find. The constructor adds one more lookup,
 * exoVideoPlayerView, that bind does not check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;

import com.raldalin.i8birdies.R;

public final class ExoPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ExoVideoPlayerView player;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView label;
    @NonNull
    public final RelativeLayout container;

    /**
     * Filled by its own lookup in the constructor rather than by bind, so it holds whatever that
     * lookup returns; a layout without exoVideoPlayerView leaves it null without any error.
     */
    @NonNull
    public final ExoVideoPlayerView exoVideoPlayerView;

    private ExoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover, @NonNull ExoVideoPlayerView player,
            @NonNull Space spacer, @NonNull TextView label, @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.exoVideoPlayerView = ViewBindings.findChildViewById(rootView, R.id.exoVideoPlayerView);
        this.cover = cover;
        this.player = player;
        this.spacer = spacer;
        this.label = label;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExoPlayerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each step stores the id before looking it up, so after a break id names the missing
        // view; for example, if cover and player exist but spacer does not, the message names the
        // spacer resource.
        missingId: {
            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.player;
            ExoVideoPlayerView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast runs only after all five children are found; a root that is not a
            // FrameLayout throws ClassCastException here instead of the missing-view error.
            return new ExoPlayerBinding((FrameLayout) rootView, cover, player, spacer, label,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout parameters. Adding
        // happens on the next line, and attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.block_ai_coach_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ExoPlayerBinding.bind(root);
    }
}
