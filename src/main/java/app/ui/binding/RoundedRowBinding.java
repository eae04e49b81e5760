/*
 * Maps the rounded_row layout onto typed fields. inflate builds the layout detached, adds it to
 * parent when asked and calls bind; the one-argument inflate does this with no parent. bind finds
 * six required views in order (title, subtitle, value, image, badge and content layout) and throws
 * a NullPointerException naming the first missing id. The constructor then adds five unchecked
 * lookups of its own. The content layout's id is read from ViewIds, while every other id comes
 * from R.id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;
import com.selvoza.framework.ViewIds;
import android.widget.ImageView;

/**
 * Holds the six child views of the rounded_row layout and its root. Every field is set once in
 * the constructor and is never null, because bind throws before construction if any view is
 * missing.
 */
public final class RoundedRowBinding implements ViewBinding {
    @NonNull public final TextView titleView;

    @NonNull
    private final RoundedLinearLayout root;

    @NonNull public final TextView subtitleView;

    @NonNull public final TextView valueView;

    @NonNull public final RoundedImageView imageView;

    @NonNull public final RoundedTextView badgeView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * This field is filled by an unchecked lookup in the constructor, like goHomeTv, questionIm,
     * seasonContentLayout and tryAgainTv, so each is null when the layout lacks its id.
     */
    @NonNull
    public final View createBottomSheet;

    @NonNull
    public final TextView goHomeTv;

    @NonNull
    public final ImageView questionIm;

    @NonNull
    public final LinearLayout seasonContentLayout;

    @NonNull
    public final TextView tryAgainTv;

    private RoundedRowBinding(@NonNull RoundedLinearLayout root, @NonNull TextView titleView,
                              @NonNull TextView subtitleView, @NonNull TextView valueView,
                              @NonNull RoundedImageView imageView, @NonNull RoundedTextView badgeView,
                              @NonNull LinearLayout contentLayout) {
        this.root = root;
        // These lookups run only after bind has found all six required views, so a missing id here
        // never makes bind throw.
        this.createBottomSheet = ViewBindings.findChildViewById(root, R.id.createBottomSheet);
        this.goHomeTv = ViewBindings.findChildViewById(root, R.id.goHomeTv);
        this.questionIm = ViewBindings.findChildViewById(root, R.id.questionIm);
        this.seasonContentLayout = ViewBindings.findChildViewById(root, R.id.seasonContentLayout);
        this.tryAgainTv = ViewBindings.findChildViewById(root, R.id.tryAgainTv);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.imageView = imageView;
        this.badgeView = badgeView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Standalone inflation: no parent supplies layout params and nothing is attached. false
        // also avoids calling addView on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // false keeps the return value the layout root. Attaching is left to addView, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.rounded_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedRowBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            // For example, if title and subtitle are found but the value view is not, id is
            // R.id.rounded_row_value at the break, the message names it, and the image, badge and
            // content layout are never searched.
            id = R.id.rounded_row_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.rounded_row_subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.rounded_row_value;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = R.id.rounded_row_image;
            RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.rounded_row_badge;
            RoundedTextView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }


            // Unlike the other lookups, this id is taken from ViewIds rather than R.id. The
            // failure path still resolves it through getResourceName.
            id = ViewIds.rounded_row_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout root is not a
            // RoundedLinearLayout.
            return new RoundedRowBinding((RoundedLinearLayout) rootView, titleView, subtitleView,
                    valueView, imageView, badgeView, contentLayout);
        }
        // This line is reached only through a break, with id holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
