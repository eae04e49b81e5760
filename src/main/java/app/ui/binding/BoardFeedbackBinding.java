/*
 * Binds the views of a layout with two video players to typed fields, each player having a control
 * view and an overlay. Both inflate overloads end in bind, which looks up eighteen required views
 * in order and throws with the resource name of the first one missing. As soon as either overlay
 * view is found, it is passed to BoardVideoBinding.bind, and the resulting binding is stored
 * instead of the raw view. The constructor also gives four of the checked objects a second field
 * name and fills eleven more fields by ID lookups under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.school.feedback.widget.BoardToolsView;
import com.raldalin.i8birdies.R;

public final class BoardFeedbackBinding implements ViewBinding {
    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final BoardToolsView boardTools;

    /**
     * The same object as originVideoControlView; both fields are assigned from the same
     * constructor argument.
     */
    @NonNull
    public final PlayerControlView playerControls;

    /**
     * Holds the binding built from the overlay view, not the view itself; originVideoPlayer refers
     * to this same object.
     */
    @NonNull
    public final BoardVideoBinding playerOverlay;

    @NonNull
    public final FrameLayout playerFrame;

    @NonNull
    public final RoundedImageView thumbnail;

    @NonNull
    public final RoundedTextView caption;

    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final RoundedImageView avatar;

    /**
     * The same object as compareVideoControlView.
     */
    @NonNull
    public final PlayerControlView miniControls;

    /**
     * The same binding object as compareVideoPlayer.
     */
    @NonNull
    public final BoardVideoBinding miniOverlay;

    @NonNull
    public final RoundedImageView badge;

    @NonNull
    public final RoundedTextView counter;

    /**
     * Private and reached through getRoot, which returns the FrameLayout that bind cast the root
     * view to.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final RoundedTextView footnote;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView backIm;

    /**
     * Set from the miniOverlay argument, so after construction compareVideoPlayer == miniOverlay.
     */
    @NonNull
    public final BoardVideoBinding compareVideoPlayer;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final ImageView finishIm;

    @NonNull
    public final TextView finishTv;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView mirrorIm;

    /**
     * Set from playerControls, so this field and playerControls name one control view.
     */
    @NonNull
    public final PlayerControlView originVideoControlView;

    @NonNull
    public final PlayerControlView compareVideoControlView;

    @NonNull
    public final BoardVideoBinding originVideoPlayer;

    @NonNull
    public final ImageView pauseOrContinueIm;

    @NonNull
    public final TextView pauseOrContinueTv;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final TextView simultaneousTv;

    @NonNull
    public final TextView takeVideoTv;

    private BoardFeedbackBinding(@NonNull FrameLayout root, @NonNull RoundedImageView cover,
            @NonNull BoardToolsView boardTools, @NonNull PlayerControlView playerControls,
            @NonNull BoardVideoBinding playerOverlay, @NonNull FrameLayout playerFrame,
            @NonNull RoundedImageView thumbnail, @NonNull RoundedTextView caption,
            @NonNull LinearLayout infoRow, @NonNull RoundedImageView avatar,
            @NonNull PlayerControlView miniControls, @NonNull BoardVideoBinding miniOverlay,
            @NonNull RoundedImageView badge, @NonNull RoundedTextView counter,
            @NonNull ConstraintLayout contentPanel, @NonNull RoundedTextView footnote,
            @NonNull View divider, @NonNull ImageView statusIcon, @NonNull TextView statusText) {
        this.root = root;
        // backIm and the other fields filled this way are looked up under root here; bind does not
        // pass them in.
        this.backIm = ViewBindings.findChildViewById(root, R.id.backIm);
        // The four alias assignments give the origin fields the objects in playerOverlay and
        // playerControls, and give the compare fields the objects in miniOverlay and miniControls.
        this.compareVideoPlayer = miniOverlay;
        this.contentLayout = ViewBindings.findChildViewById(root, R.id.contentLayout);
        this.finishIm = ViewBindings.findChildViewById(root, R.id.finishIm);
        this.finishTv = ViewBindings.findChildViewById(root, R.id.finishTv);
        this.headerLayout = ViewBindings.findChildViewById(root, R.id.headerLayout);
        this.mirrorIm = ViewBindings.findChildViewById(root, R.id.mirrorIm);
        this.originVideoControlView = playerControls;
        this.compareVideoControlView = miniControls;
        this.originVideoPlayer = playerOverlay;
        this.pauseOrContinueIm = ViewBindings.findChildViewById(root, R.id.pauseOrContinueIm);
        this.pauseOrContinueTv = ViewBindings.findChildViewById(root, R.id.pauseOrContinueTv);
        this.rightLayout = ViewBindings.findChildViewById(root, R.id.rightLayout);
        this.simultaneousTv = ViewBindings.findChildViewById(root, R.id.simultaneousTv);
        this.takeVideoTv = ViewBindings.findChildViewById(root, R.id.takeVideoTv);
        // The rest of the fields copy bind's checked arguments one for one.
        this.cover = cover;
        this.boardTools = boardTools;
        this.playerControls = playerControls;
        this.playerOverlay = playerOverlay;
        this.playerFrame = playerFrame;
        this.thumbnail = thumbnail;
        this.caption = caption;
        this.infoRow = infoRow;
        this.avatar = avatar;
        this.miniControls = miniControls;
        this.miniOverlay = miniOverlay;
        this.badge = badge;
        this.counter = counter;
        this.contentPanel = contentPanel;
        this.footnote = footnote;
        this.divider = divider;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static BoardFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so no container supplies layout params for the root.
        return BoardFeedbackBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static BoardFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent, while adding
        // the view is left to the next step.
        View root = inflater.inflate(R.layout.boardFeedback, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return BoardFeedbackBinding.bind(root);
    }

    @NonNull
    public static BoardFeedbackBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to report its ID.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the ID that failed.
        // For example, if playerFrame is missing, the throw below reports R.id.playerFrame.
        missingId: {
            id = R.id.boardCover;
            RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.boardTools;
            BoardToolsView boardTools = ViewBindings.findChildViewById(rootView, id);
            if (boardTools == null) {
                break missingId;
            }

            id = R.id.playerControls;
            PlayerControlView playerControls = ViewBindings.findChildViewById(rootView, id);
            if (playerControls == null) {
                break missingId;
            }

            id = R.id.playerOverlay;
            // Looked up as a plain View because only the binding built from it on the next step is
            // kept.
            View playerOverlay = ViewBindings.findChildViewById(rootView, id);
            if (playerOverlay == null) {
                break missingId;
            }
            // The overlay is bound right away, before the later lookups. If a later required view
            // is missing, this binding is built and then discarded when the method throws.
            BoardVideoBinding binding_playerOverlay = BoardVideoBinding.bind(playerOverlay);

            id = R.id.playerFrame;
            FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
            if (playerFrame == null) {
                break missingId;
            }

            id = R.id.boardThumbnail;
            RoundedImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.boardCaption;
            RoundedTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.infoRow;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = R.id.boardAvatar;
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.miniControls;
            PlayerControlView miniControls = ViewBindings.findChildViewById(rootView, id);
            if (miniControls == null) {
                break missingId;
            }

            id = R.id.miniOverlay;
            View miniOverlay = ViewBindings.findChildViewById(rootView, id);
            if (miniOverlay == null) {
                break missingId;
            }
            // Same handling as the first overlay: the found view is wrapped at once, and only the
            // wrapper is passed on.
            BoardVideoBinding binding_miniOverlay = BoardVideoBinding.bind(miniOverlay);

            id = R.id.boardBadge;
            RoundedImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.boardCounter;
            RoundedTextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.contentPanel;
            ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.boardFootnote;
            RoundedTextView footnote = ViewBindings.findChildViewById(rootView, id);
            if (footnote == null) {
                break missingId;
            }

            id = R.id.boardDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or the cast throws. The arguments are positional, so
            // their order must match the constructor's: the two overlay bindings go fourth and
            // twelfth, and swapping two views of the same type would still compile.
            return new BoardFeedbackBinding((FrameLayout) rootView, cover, boardTools, playerControls, binding_playerOverlay, playerFrame, thumbnail, caption, infoRow, avatar, miniControls, binding_miniOverlay, badge, counter, contentPanel, footnote, divider, statusIcon, statusText);
        }
        // getResourceName gives the package:type/entry form of the ID that the break left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
