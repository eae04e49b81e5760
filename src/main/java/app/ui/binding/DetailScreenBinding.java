/*
 * Gives typed access to the views of the detail_screen layout. The single-argument inflate
 * forwards to the three-argument form with no parent; that form inflates the layout and passes its
 * root to bind. bind requires thirteen children, checks them in the order they are declared, and
 * fails on the first one that is absent, then calls the private constructor. The constructor also
 * fetches ten more views by id without any check. As a result, the thirteen fields from bind are
 * always set, while the ten constructor lookups depend on whether the inflated layout contains
 * those ids.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.LoadingButton;

public final class DetailScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    /**
     * Bound from the detail_label id, not from an id named label.
     */
    @NonNull
    public final TextView label;

    @NonNull
    public final RemoteImageView photoTop;

    @NonNull
    public final RemoteImageView photoBottom;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footnoteText;

    @NonNull
    public final TextView noteText;

    /**
     * Bound from detail_title_view. The separate title field below is a different, unchecked
     * lookup of the title id.
     */
    @NonNull
    public final TitleView titleView;

    @NonNull
    public final LoadingButton submitButton;

    /**
     * This field and the nine after it are filled in the constructor by unchecked lookups. Each
     * one is null when the layout has no view with the matching id.
     */
    @NonNull
    public final View clearLeft;

    @NonNull
    public final View clearRight;

    @NonNull
    public final RemoteImageView imageLeft;

    @NonNull
    public final RemoteImageView imageRight;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView leftTips;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final TextView rightTips;

    @NonNull
    public final TextView title;

    @NonNull
    public final LoadingButton upload;

    private DetailScreenBinding(@NonNull ConstraintLayout root, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull TextView label,
            @NonNull RemoteImageView photoTop, @NonNull RemoteImageView photoBottom,
            @NonNull Space spacer, @NonNull TextView valueText, @NonNull TextView subtitleText,
            @NonNull TextView detailText, @NonNull TextView footnoteText,
            @NonNull TextView noteText, @NonNull TitleView titleView,
            @NonNull LoadingButton submitButton) {
        this.root = root;
        // These lookups search the root that bind has already checked for the thirteen required
        // children. A missing id here yields null rather than an exception.
        this.clearLeft = ViewBindings.findChildViewById(root, R.id.clearLeft);
        this.clearRight = ViewBindings.findChildViewById(root, R.id.clearRight);
        this.imageLeft = ViewBindings.findChildViewById(root, R.id.imageLeft);
        this.imageRight = ViewBindings.findChildViewById(root, R.id.imageRight);
        this.leftText = ViewBindings.findChildViewById(root, R.id.leftText);
        this.leftTips = ViewBindings.findChildViewById(root, R.id.leftTips);
        this.rightText = ViewBindings.findChildViewById(root, R.id.rightText);
        this.rightTips = ViewBindings.findChildViewById(root, R.id.rightTips);
        this.title = ViewBindings.findChildViewById(root, R.id.title);
        this.upload = ViewBindings.findChildViewById(root, R.id.upload);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.label = label;
        this.photoTop = photoTop;
        this.photoBottom = photoBottom;
        this.spacer = spacer;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footnoteText = footnoteText;
        this.noteText = noteText;
        this.titleView = titleView;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than parent, which is
        // what bind expects. Attaching happens afterwards, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // Each failed check breaks with id still naming the view just tried. For example, if
        // left_icon and right_icon exist but detail_label does not, id equals R.id.detail_label
        // when control leaves the block.
        missingId: {
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.detail_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.photo_top;
            RemoteImageView photoTop = ViewBindings.findChildViewById(rootView, id);
            if (photoTop == null) {
                break missingId;
            }

            id = R.id.photo_bottom;
            RemoteImageView photoBottom = ViewBindings.findChildViewById(rootView, id);
            if (photoBottom == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.footnote_text;
            TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = R.id.note_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.detail_title_view;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.submit_button;
            LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a ConstraintLayout. The
            // arguments must follow the constructor's parameter order, because several adjacent
            // parameters share the type TextView.
            return new DetailScreenBinding((ConstraintLayout) rootView, leftIcon, rightIcon, label,
                photoTop, photoBottom, spacer, valueText, subtitleText, detailText, footnoteText,
                noteText, titleView, submitButton);
        }
        // getResourceName gives the full package:type/entry name of the id that failed, and the
        // message appends it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
