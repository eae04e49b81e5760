/*
 * Binds the media_picker layout's views to typed fields of a binding rooted at a ConstraintLayout.
 * inflate creates the tree, optionally adds it to a parent, and hands the root to bind. bind
 * checks fourteen required views in a fixed order and throws NullPointerException naming the first
 * missing id. The constructor stores those fourteen and looks up ten further ids on its own
 * without any check, so those ten may be null. Several pairs of fields have similar roles but come
 * from different ids, so the field name alone does not tell which lookup filled it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.camera.view.PreviousMediaPicker;
import android.widget.FrameLayout;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;

public final class MediaPickerBinding implements ViewBinding {
    /**
     * bind casts its argument to ConstraintLayout, so inflating a layout whose root is another
     * type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout controlsLayout;

    /**
     * Comes from the required id previous_media_picker. The separate mediaPicker field below comes
     * from the id mediaPicker and is not checked.
     */
    @NonNull
    public final PreviousMediaPicker previousMediaPicker;

    @NonNull
    public final RoundedTextView statusText;

    @NonNull
    public final RelativeLayout captureLayout;

    /**
     * Comes from the required id texture_view, checked by bind. The texture field below has the
     * same type but comes from the unchecked id texture, so the two can differ or one can be null.
     */
    @NonNull
    public final TextureView textureView;

    @NonNull
    public final Space mediaSpace;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RoundedFrameLayout previewFrame;

    @NonNull
    public final Button captureButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ImageView switchIcon;

    @NonNull
    public final RoundedTextView button;

    /**
     * close and switchCamera are typed only as View, so any view kind with those ids is accepted.
     * They are unchecked and stay null when absent.
     */
    @NonNull
    public final View close;

    @NonNull
    public final TextView countLabel;

    @NonNull
    public final RoundedFrameLayout frame;

    @NonNull
    public final PreviousMediaPicker mediaPicker;

    @NonNull
    public final View switchCamera;

    @NonNull
    public final android.view.TextureView texture;

    @NonNull
    public final RoundedTextView time;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final ExoVideoPlayerView video;

    /**
     * The parameters follow bind's lookup order, not the field order. Several neighbouring
     * parameters share a type (two ImageView, two ConstraintLayout, three TextView), so a
     * misordered argument compiles and silently binds the wrong view.
     */
    private MediaPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout controlsLayout,
            @NonNull ImageView actionIcon, @NonNull TextView hintText, @NonNull RoundedFrameLayout previewFrame,
            @NonNull PreviousMediaPicker previousMediaPicker, @NonNull Space mediaSpace, @NonNull ImageView switchIcon,
            @NonNull Button captureButton, @NonNull RelativeLayout captureLayout, @NonNull TextureView textureView,
            @NonNull RoundedTextView statusText, @NonNull TextView title, @NonNull ConstraintLayout topLayout,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        // These ten lookups search under rootView at construction and store the results as they
        // are. bind does not require these ids, so a tree lacking, say, video leaves video null
        // without any exception.
        this.button = ViewBindings.findChildViewById(rootView, R.id.button);
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.countLabel = ViewBindings.findChildViewById(rootView, R.id.countLabel);
        this.frame = ViewBindings.findChildViewById(rootView, R.id.frame);
        this.mediaPicker = ViewBindings.findChildViewById(rootView, R.id.mediaPicker);
        this.switchCamera = ViewBindings.findChildViewById(rootView, R.id.switchCamera);
        this.texture = ViewBindings.findChildViewById(rootView, R.id.texture);
        this.time = ViewBindings.findChildViewById(rootView, R.id.time);
        this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
        this.video = ViewBindings.findChildViewById(rootView, R.id.video);
        // The remaining fields take the views bind has already checked for null.
        this.controlsLayout = controlsLayout;
        this.actionIcon = actionIcon;
        this.hintText = hintText;
        this.previewFrame = previewFrame;
        this.previousMediaPicker = previousMediaPicker;
        this.mediaSpace = mediaSpace;
        this.switchIcon = switchIcon;
        this.captureButton = captureButton;
        this.captureLayout = captureLayout;
        this.textureView = textureView;
        this.statusText = statusText;
        this.title = title;
        this.topLayout = topLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaPickerBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        // Lookups run from controls_layout to footer_text, and the first null stops the sequence.
        // For example, if capture_button and footer_text are both absent, id is capture_button at
        // the break and only that id appears in the message.
        missingId: {
            id = R.id.controls_layout;
            ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.action_icon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.preview_frame;
            RoundedFrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
            if (previewFrame == null) {
                break missingId;
            }

            id = R.id.previous_media_picker;
            PreviousMediaPicker previousMediaPicker = ViewBindings.findChildViewById(rootView, id);
            if (previousMediaPicker == null) {
                break missingId;
            }

            id = R.id.media_space;
            Space mediaSpace = ViewBindings.findChildViewById(rootView, id);
            if (mediaSpace == null) {
                break missingId;
            }

            id = R.id.switch_icon;
            ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
            if (switchIcon == null) {
                break missingId;
            }

            id = R.id.capture_button;
            Button captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            id = R.id.capture_layout;
            RelativeLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureLayout == null) {
                break missingId;
            }

            id = R.id.texture_view;
            TextureView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView == null) {
                break missingId;
            }

            id = R.id.status_text;
            RoundedTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_layout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast runs only after all fourteen lookups succeed. The argument list must stay
            // aligned with the constructor's positional parameters.
            return new MediaPickerBinding((ConstraintLayout) rootView, controlsLayout, actionIcon, hintText, previewFrame, previousMediaPicker, mediaSpace, switchIcon, captureButton, captureLayout, textureView, statusText, title, topLayout, footerText);
        }
        // id still holds the id whose lookup failed, and getResourceName turns it into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no parent-generated layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, and the addView below attaches the root only when asked.
        // That call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.media_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return MediaPickerBinding.bind(root);
    }
}
