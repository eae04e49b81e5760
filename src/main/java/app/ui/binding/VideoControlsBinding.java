/*
 * Binds a layout rooted at a ConstraintLayout whose controls include a media3 DefaultTimeBar and
 * an ImageButton. bind is the only factory, so the caller supplies an already built view. bind
 * checks seven ids in order, throws naming the first missing one, and casts the root before
 * calling the constructor, which then looks up two further views on its own without checking them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.raldalin.i8birdies.R;

public final class VideoControlsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View overlay;
    @NonNull
    public final TextView elapsedText;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final DefaultTimeBar timeBar;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextView titleText;

    /**
     * contentBg and title are set by the constructor's own lookups, not by bind, so either one is
     * null when its id is absent and no exception reports it.
     */
    @NonNull
    public final View contentBg;

    @NonNull
    public final TextView title;

    private VideoControlsBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
                                 @NonNull TextView elapsedText, @NonNull ImageButton playButton,
                                 @NonNull TextView durationText, @NonNull DefaultTimeBar timeBar,
                                 @NonNull FrameLayout frame,
                                 @NonNull TextView titleText) {
        this.rootView = rootView;
        // Searches the same root bind already checked, using the argument rather than a fresh
        // lookup of the tree.
        this.contentBg = ViewBindings.findChildViewById(rootView, R.id.contentBg);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.overlay = overlay;
        this.elapsedText = elapsedText;
        this.playButton = playButton;
        this.durationText = durationText;
        this.timeBar = timeBar;
        this.frame = frame;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoControlsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is updated before each lookup so the message after the block names the first
            // absent view; with overlayId and frameId both missing, it names overlayId, the first
            // check.
            id = R.id.overlayId;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.elapsedTextId;
            TextView elapsedText = ViewBindings.findChildViewById(rootView, id);
            if (elapsedText == null) {
                break missingId;
            }

            id = R.id.playButtonId;
            ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.durationTextId;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.timeBarId;
            // The generic lookup casts to DefaultTimeBar at this assignment, so another view class
            // under timeBarId throws ClassCastException instead of the missing-id error.
            DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
            if (timeBar == null) {
                break missingId;
            }

            id = R.id.frameId;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.titleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups pass, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            return new VideoControlsBinding((ConstraintLayout) rootView, overlay, elapsedText,
                    playButton, durationText, timeBar, frame, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
