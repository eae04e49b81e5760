/*
 * Binds the video_player_item layout, rooted in a ConstraintLayout, to two text views, an image, a
 * Space and a media3 PlayerView. inflate creates the layout and passes its root to bind. bind
 * requires all five views, throws on the first missing ID, and otherwise builds the instance
 * through the private constructor. No view is looked up outside bind, so every field holds a
 * reference bind found and checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class VideoPlayerBinding5 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final PlayerView playerView;

    /**
     * Private, so every instance comes from bind with all five views already found.
     */
    private VideoPlayerBinding5(@NonNull ConstraintLayout root, @NonNull TextView firstText,
            @NonNull ImageView imageView, @NonNull Space spacer, @NonNull TextView secondText,
            @NonNull PlayerView playerView) {
        this.root = root;
        this.firstText = firstText;
        this.imageView = imageView;
        this.spacer = spacer;
        this.secondText = secondText;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoPlayerBinding5 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Unattached so the returned view is the layout root; a non-null parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.video_player_item, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding5 bind(@NonNull View rootView) {
        // Each lookup jumps to the error below when its view is missing.
        int id;
        // Five lookups run in order and the first null breaks out with id naming it; for example,
        // a missing video_spacer is the one reported even if player_view is also absent.
        missingId: {
            id = R.id.video_first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.video_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.video_spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.video_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // If rootView is a ViewGroup but not a ConstraintLayout, this cast throws
            // ClassCastException.
            return new VideoPlayerBinding5((ConstraintLayout) rootView, firstText, imageView,
                    spacer, secondText, playerView);
        }
        // getResourceName gives the readable name of the failed ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
