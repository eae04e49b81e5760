/*
 * Gives typed access to the scroll view, title, image, caption and media3 PlayerView of the
 * player_scroll layout. inflate creates the layout and always passes its root to bind. bind checks
 * the five required views in order and throws, naming the first one missing; otherwise it builds
 * the binding around a ConstraintLayout root. Unlike the other bindings here, this class has no
 * inflate overload that takes no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;

public final class PlayerScrollBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RoundedTextView captionView;

    @NonNull
    public final PlayerView playerView;

    private PlayerScrollBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
            @NonNull TextView titleView, @NonNull ImageView imageView,
            @NonNull RoundedTextView captionView, @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.captionView = captionView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The root is attached separately so that bind
        // receives the layout root rather than the parent.
        View root = inflater.inflate(LayoutIds.player_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerScrollBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id.
        int id;
        missingId: {
            id = ViewIds.player_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.player_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.player_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The caption id is shared with CardGridBinding's sixthSubtitle lookup, but here the
            // view must be a RoundedTextView.
            id = ViewIds.caption;
            RoundedTextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = ViewIds.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. The five views are passed in lookup
            // order, which matches the constructor's parameters.
            return new PlayerScrollBinding((ConstraintLayout) rootView, scrollView, titleView,
                    imageView, captionView, playerView);
        }
        // For example, if player_image is absent, id still holds ViewIds.player_image, and the
        // message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
