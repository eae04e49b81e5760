/*
 * Binds a player row, rooted at a LinearLayout, into six checked views: a divider, an avatar, an
 * info container and three text views. inflate inflates the row detached, optionally appends it to
 * parent, and passes the row root to bind. bind checks each id in turn and throws
 * NullPointerException with the resource name of the first one not found. Only after that does it
 * cast the root and build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

/** View-binding class. */
public final class PlayerRowBinding2 implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout infoLayout;
    @NonNull public final RemoteAvatarImageView avatarImage;
    @NonNull public final TextView nameText;
    @NonNull public final TextView scoreText;
    @NonNull public final TextView handicapText;
    /**
     * Typed as plain View, so any view class under rowDivider is accepted without a cast.
     */
    @NonNull public final View divider;

    /**
     * The constructor only stores values. Every argument is non-null because bind throws before
     * reaching it otherwise.
     */
    private PlayerRowBinding2(
            @NonNull LinearLayout rootView, @NonNull LinearLayout infoLayout,
            @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView nameText,
            @NonNull TextView scoreText, @NonNull TextView handicapText, @NonNull View divider) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.scoreText = scoreText;
        this.handicapText = handicapText;
        this.divider = divider;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull public static PlayerRowBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the row's own root. A non-null
        // parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.player_row_2, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static PlayerRowBinding2 bind(@NonNull View rootView) {
        // The check order fixes which id is reported: a row missing both rowDivider and
        // rowScoreText names rowDivider.
        int id = R.id.rowDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            // getResourceName maps the numeric id to its resource name, so the message names the
            // layout id rather than a number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.rowAvatarImage;
        RemoteAvatarImageView avatarImage = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.rowInfoLayout;
        LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (infoLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.rowNameText;
        TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.rowHandicapText;
        TextView handicapText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (handicapText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.rowScoreText;
        TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (scoreText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast happens here, so a root that is not a LinearLayout fails with
        // ClassCastException only after all six views were found.
        return new PlayerRowBinding2((LinearLayout) rootView, infoLayout, avatarImage, nameText,
            scoreText, handicapText, divider);
    }
}
