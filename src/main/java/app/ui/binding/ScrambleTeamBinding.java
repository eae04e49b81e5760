/*
 * Binds an already inflated, LinearLayout-rooted team row: an avatar image, its rounded frame, a
 * ScrambleTeamAvatarGroupView and a rounded name text. No inflate method exists here, so callers
 * must create the view themselves and pass it to bind. bind checks the four IDs in order and
 * throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.scramble.ScrambleTeamAvatarGroupView;

public final class ScrambleTeamBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final RoundedFrameLayout avatarFrame;

    @NonNull
    public final ScrambleTeamAvatarGroupView avatarGroup;

    @NonNull
    public final RoundedTextView nameText;

    /**
     * Only bind calls this, after every lookup has returned a view, so each argument is non-null.
     */
    private ScrambleTeamBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView avatarImage,
        @NonNull RoundedFrameLayout avatarFrame,
        @NonNull ScrambleTeamAvatarGroupView avatarGroup,
        @NonNull RoundedTextView nameText
    ) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.avatarFrame = avatarFrame;
        this.avatarGroup = avatarGroup;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrambleTeamBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its ID can be reported.
        int id;
        // Order is image, frame, group, name; a row lacking both the frame and the name reports
        // the frame's ID.
        missingId: {
            id = ResourceIds2.scrambleTeamImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ResourceIds2.scrambleTeamFrame;
            RoundedFrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame == null) {
                break missingId;
            }

            id = ResourceIds2.scrambleTeamAvatarGroup;
            ScrambleTeamAvatarGroupView avatarGroup = ViewBindings.findChildViewById(rootView, id);
            if (avatarGroup == null) {
                break missingId;
            }

            id = ResourceIds2.scrambleTeamName;
            RoundedTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The cast requires the passed root to be a LinearLayout; a different root throws
            // ClassCastException even when all four children exist.
            return new ScrambleTeamBinding((LinearLayout) rootView, avatarImage, avatarFrame,
                    avatarGroup, nameText);
        }
        // getResourceName turns the numeric ID into a readable name for the message, and itself
        // throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
