/*
 * Binds the widget_slide_button layout, rooted in a RoundedLinearLayout, and exposes its buttons
 * and text views as fields. Both inflate overloads inflate the layout detached, attach it on
 * request and call bind. bind checks eleven children in a fixed order, ten by R.id and the last by
 * ResourceIds.slideButton, and throws naming the first missing one. The constructor then fills
 * continueTv, save, switchBtn, title and titleTv by lookups that bind never checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.SlideButton;

import com.raldalin.i8birdies.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import app.resources.ResourceIds;

public final class SlideButtonBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;
    @NonNull
    public final RoundedTextView text;
    /**
     * slider, buttonSlide and slideButton are three fields from three distinct ids: slider,
     * button_slide and the one held in ResourceIds.
     */
    @NonNull
    public final SlideButton slider;
    /**
     * label comes from id label and title, below, from id title; both are TextView fields, but
     * only label is checked by bind.
     */
    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView leftImageButton;

    @NonNull
    public final ImageView rightImageButton;

    @NonNull
    public final RoundedTextView topTextButton;

    @NonNull
    public final RoundedTextView bottomTextButton;

    @NonNull
    public final ImageView backImageButton;

    @NonNull
    public final FrameLayout frameButton;

    @NonNull
    public final SlideButton buttonSlide;

    @NonNull
    public final SlideButton slideButton;

    @NonNull
    public final TextView continueTv;

    /**
     * Typed only as View, so no cast is applied when it is assigned.
     */
    @NonNull
    public final View save;

    @NonNull
    public final SlideButton switchBtn;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleTv;

    private SlideButtonBinding(@NonNull RoundedLinearLayout rootView, @NonNull RoundedTextView text,
            @NonNull SlideButton slider, @NonNull TextView label,
            @NonNull ImageView leftImageButton,
            @NonNull ImageView rightImageButton,
            @NonNull RoundedTextView topTextButton,
            @NonNull RoundedTextView bottomTextButton,
            @NonNull ImageView backImageButton,
            @NonNull FrameLayout frameButton,
            @NonNull SlideButton buttonSlide,
            @NonNull SlideButton slideButton) {
        this.rootView = rootView;
        // These five lookups are not in bind, so each field holds null when its id is absent, and
        // a wrong-typed view throws ClassCastException here instead of the missing-view error.
        this.continueTv = ViewBindings.findChildViewById(rootView, R.id.continueTv);
        this.save = ViewBindings.findChildViewById(rootView, R.id.save);
        this.switchBtn = ViewBindings.findChildViewById(rootView, R.id.switchBtn);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
        this.text = text;
        this.slider = slider;
        this.label = label;
        this.leftImageButton = leftImageButton;
        this.rightImageButton = rightImageButton;
        this.topTextButton = topTextButton;
        this.bottomTextButton = bottomTextButton;
        this.backImageButton = backImageButton;
        this.frameButton = frameButton;
        this.buttonSlide = buttonSlide;
        this.slideButton = slideButton;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideButtonBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each id is stored before its lookup so the break leaves the failing one; with text,
        // slider and label present but left_image_button absent, the message names
        // left_image_button.
        missingId: {
            id = R.id.text;
            RoundedTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.slider;
            SlideButton slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.left_image_button;
            ImageView leftImageButton = ViewBindings.findChildViewById(rootView, id);
            if (leftImageButton == null) {
                break missingId;
            }

            id = R.id.right_image_button;
            ImageView rightImageButton = ViewBindings.findChildViewById(rootView, id);
            if (rightImageButton == null) {
                break missingId;
            }

            id = R.id.top_text_button;
            RoundedTextView topTextButton = ViewBindings.findChildViewById(rootView, id);
            if (topTextButton == null) {
                break missingId;
            }

            id = R.id.bottom_text_button;
            RoundedTextView bottomTextButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomTextButton == null) {
                break missingId;
            }

            id = R.id.back_image_button;
            ImageView backImageButton = ViewBindings.findChildViewById(rootView, id);
            if (backImageButton == null) {
                break missingId;
            }

            id = R.id.frame_button;
            FrameLayout frameButton = ViewBindings.findChildViewById(rootView, id);
            if (frameButton == null) {
                break missingId;
            }

            id = R.id.button_slide;
            SlideButton buttonSlide = ViewBindings.findChildViewById(rootView, id);
            if (buttonSlide == null) {
                break missingId;
            }

            // This is the only id taken from ResourceIds instead of R. The error path passes it to
            // getResourceName too, which throws Resources.NotFoundException if it is not a
            // resource id.
            id = ResourceIds.slideButton;
            // A view of another type with this id throws ClassCastException at this line rather
            // than reaching the null check.
            SlideButton slideButton = (SlideButton) ViewBindings.findChildViewById(rootView, id);
            if (slideButton == null) {
                break missingId;
            }

            // The root cast runs after all eleven lookups; a root that is not a
            // RoundedLinearLayout fails here with ClassCastException.
            return new SlideButtonBinding((RoundedLinearLayout) rootView, text, slider, label,
                leftImageButton, rightImageButton, topTextButton, bottomTextButton, backImageButton,
                frameButton, buttonSlide, slideButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SlideButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideButtonBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so only the addView below attaches; attachToParent true with a
        // null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.widget_slide_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SlideButtonBinding.bind(root);
    }
}
