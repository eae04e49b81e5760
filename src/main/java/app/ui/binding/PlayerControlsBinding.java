/*
 * Gives typed access to the player controls views found under an existing root. It has no inflate
 * method, so the caller must inflate the layout and pass its root to bind. bind checks four
 * required views in a fixed order and throws a NullPointerException naming the first missing one.
 * The constructor then looks up ten more views by ID without that check. All fields are final and
 * set once, when the binding is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.school.feedback.widget.DefaultTimeBar;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.raldalin.i8birdies.school.feedback.widget.BoardToolsView;

public final class PlayerControlsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final ImageButton rewindButton;

    @NonNull
    public final DefaultTimeBar timeBar;

    @NonNull
    public final FrameLayout controlsFrame;

    @NonNull
    public final TextView addToDrillListBtn;

    @NonNull
    public final BoardToolsView boardTools;

    @NonNull
    public final View contentBg;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final LinearLayout markersLayout;

    @NonNull
    public final View more;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final TextView speed;

    @NonNull
    public final View speedLayout;

    @NonNull
    public final TextView tags;

    private PlayerControlsBinding(@NonNull FrameLayout root, @NonNull ImageButton playButton,
            @NonNull ImageButton rewindButton, @NonNull DefaultTimeBar timeBar,
            @NonNull FrameLayout controlsFrame) {
        this.root = root;
        // These ten lookups start from the root FrameLayout and sit outside bind's missing-view
        // check. Because the constructor runs only after the four required views are found, they
        // happen only for a binding that has passed that check.
        this.addToDrillListBtn = ViewBindings.findChildViewById(root, R.id.addToDrillListBtn);
        this.boardTools = ViewBindings.findChildViewById(root, R.id.boardTools);
        this.contentBg = ViewBindings.findChildViewById(root, R.id.contentBg);
        this.hintText = ViewBindings.findChildViewById(root, R.id.hintText);
        this.markersLayout = ViewBindings.findChildViewById(root, R.id.markersLayout);
        this.more = ViewBindings.findChildViewById(root, R.id.more);
        this.playIcon = ViewBindings.findChildViewById(root, R.id.playIcon);
        this.speed = ViewBindings.findChildViewById(root, R.id.speed);
        this.speedLayout = ViewBindings.findChildViewById(root, R.id.speedLayout);
        this.tags = ViewBindings.findChildViewById(root, R.id.tags);
        this.playButton = playButton;
        this.rewindButton = rewindButton;
        this.timeBar = timeBar;
        this.controlsFrame = controlsFrame;
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        // As each lookup succeeds, id moves on to the next ID, so after a failure it still names
        // the view that was not found. For example, a missing time_bar gives a message ending in
        // time_bar's resource name.
        int id;
        id = R.id.play_button;
        ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (playButton != null) {
            id = R.id.rewind_button;
            ImageButton rewindButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (rewindButton != null) {
                id = R.id.time_bar;
                DefaultTimeBar timeBar = (DefaultTimeBar) ViewBindings.findChildViewById(rootView, id);
                if (timeBar != null) {
                    id = R.id.controls_frame;
                    FrameLayout controlsFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (controlsFrame != null) {
                        // rootView must itself be a FrameLayout, since it becomes the binding's
                        // root; otherwise this cast throws ClassCastException.
                        return new PlayerControlsBinding((FrameLayout) rootView, playButton,
                                rewindButton, timeBar, controlsFrame);
                    }
                }
            }
        }
        // Reached only after one of the four lookups returned null. getResourceName turns the
        // remembered numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
