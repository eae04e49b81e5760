/*
 * Holds typed references to the views of the form_form2 layout so callers can reach them without
 * repeated lookups. inflate creates the layout and hands its root to bind. bind looks up thirteen
 * required child views one after another and stops at the first one missing. The private
 * constructor stores those views and also looks up eight more by ID without requiring them. Every
 * reference is fixed at construction, so a binding reflects the view tree as it was when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.SelectView;
import android.widget.ImageView;

public final class FormBinding2 implements ViewBinding {
    /**
     * The layout's root, returned by getRoot(). bind casts the inflated root to ConstraintLayout,
     * so a layout with a different root type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final SelectView firstSelect;

    @NonNull
    public final RemoteImageView avatarImage;

    /**
     * Not a child lookup: bind fills this with the root view itself, so it is the same object that
     * getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final SelectView secondSelect;

    @NonNull
    public final TextView detailOne;

    @NonNull
    public final TextView detailTwo;

    @NonNull
    public final TextView detailThree;

    @NonNull
    public final RoundedTextView submitButton;

    /**
     * This field and the seven after it, down to upload, are filled in the constructor by ID
     * without any check, so each holds null when the layout has no child with that ID.
     */
    @NonNull
    public final View additionalTag;

    @NonNull
    public final TextView additionalTagValue;

    @NonNull
    public final View cancel;

    @NonNull
    public final View homeDrill;

    @NonNull
    public final RemoteImageView image;

    @NonNull
    public final View rangeDrill;

    @NonNull
    public final View titleTips;

    @NonNull
    public final TextView upload;

    /**
     * Receives the thirteen views that bind has already found, plus the root twice, as rootView
     * and as container. Callers go through bind so the required views are known to exist before
     * this runs.
     */
    private FormBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView captionView,
            @NonNull EditText inputField, @NonNull SelectView firstSelect, @NonNull RemoteImageView avatarImage, @NonNull ConstraintLayout container,
            @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull SelectView secondSelect, @NonNull TextView detailOne,
            @NonNull TextView detailTwo, @NonNull TextView detailThree, @NonNull RoundedTextView submitButton) {
        this.rootView = rootView;
        // These optional lookups search under the root passed in and store whatever they find; an
        // absent view raises no exception here.
        this.additionalTag = ViewBindings.findChildViewById(rootView, R.id.additionalTag);
        this.additionalTagValue = ViewBindings.findChildViewById(rootView, R.id.additionalTagValue);
        this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        this.homeDrill = ViewBindings.findChildViewById(rootView, R.id.homeDrill);
        this.image = ViewBindings.findChildViewById(rootView, R.id.image);
        this.rangeDrill = ViewBindings.findChildViewById(rootView, R.id.rangeDrill);
        this.titleTips = ViewBindings.findChildViewById(rootView, R.id.titleTips);
        this.upload = ViewBindings.findChildViewById(rootView, R.id.upload);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.inputField = inputField;
        this.firstSelect = firstSelect;
        this.avatarImage = avatarImage;
        this.container = container;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.secondSelect = secondSelect;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.detailThree = detailThree;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent, so the root gets no layout parameters from a parent
     * and is not attached anywhere.
     */
    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds
     * the root by hand when asked. In both cases bind builds the returned binding from the new
     * root, not from parent.
     */
    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_form2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required view in a fixed order and returns a binding only when all of them are
     * present; the first missing one ends the search.
     */
    @NonNull
    public static FormBinding2 bind(@NonNull View rootView) {
        // Tracks the ID of the lookup in progress so the exception below can name the missing
        // view. For example, if form_title is found but form_subtitle is not, id still holds
        // R.id.form_subtitle when control falls through to the throw.
        int id;
        id = R.id.form_title;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = R.id.form_subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
                id = R.id.caption;
                TextView captionView = ViewBindings.findChildViewById(rootView, id);
                if (captionView != null) {
                    id = R.id.input_field;
                    EditText inputField = ViewBindings.findChildViewById(rootView, id);
                    if (inputField != null) {
                        id = R.id.first_select;
                        SelectView firstSelect = ViewBindings.findChildViewById(rootView, id);
                        if (firstSelect != null) {
                            id = R.id.avatar_image;
                            RemoteImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                            if (avatarImage != null) {
                                // The root is cast here, before the remaining lookups, and passed
                                // on to the constructor as container.
                                ConstraintLayout container = (ConstraintLayout) rootView;
                                id = R.id.divider_top;
                                View dividerTop = ViewBindings.findChildViewById(rootView, id);
                                if (dividerTop != null) {
                                    id = R.id.divider_bottom;
                                    View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                                    if (dividerBottom != null) {
                                        id = R.id.second_select;
                                        SelectView secondSelect = ViewBindings.findChildViewById(rootView, id);
                                        if (secondSelect != null) {
                                            id = R.id.detail_text;
                                            TextView detailOne = ViewBindings.findChildViewById(rootView, id);
                                            if (detailOne != null) {
                                                id = R.id.detail_two;
                                                TextView detailTwo = ViewBindings.findChildViewById(rootView, id);
                                                if (detailTwo != null) {
                                                    id = R.id.detail_three;
                                                    TextView detailThree = ViewBindings.findChildViewById(rootView, id);
                                                    if (detailThree != null) {
                                                        id = R.id.submit_button;
                                                        RoundedTextView submitButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (submitButton != null) {
                                                            // rootView is cast again for the constructor's root
                                                            // argument; it is the same object as container.
                                                            return new FormBinding2((ConstraintLayout) rootView,
                                                                    titleView, subtitleView, captionView,
                                                                    inputField, firstSelect, avatarImage,
                                                                    container, dividerTop, dividerBottom,
                                                                    secondSelect, detailOne, detailTwo,
                                                                    detailThree, submitButton);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the stored ID into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    
}
