/*
 * Maps the image_title layout's views onto fields. inflate builds the layout detached, adds it to
 * parent when asked, then calls bind. bind requires an icon, a divider, a title, a subtitle and a
 * value view, and throws a NullPointerException naming the first one missing. The private
 * constructor stores those five and then makes three unchecked lookups of its own, for valueTv,
 * subTitleTv and titleTv. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ImageTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * This field is filled by an unchecked lookup in the constructor, as are titleTv and valueTv,
     * so each is null when the layout lacks its id.
     */
    @NonNull
    public final TextView subTitleTv;

    @NonNull
    public final TextView titleTv;

    @NonNull public final ImageView iconView;

    @NonNull public final View dividerView;

    @NonNull public final TextView titleView;

    @NonNull public final TextView subtitleView;

    @NonNull public final TextView valueView;

    public final TextView valueTv;

    private ImageTitleBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconView,
                              @NonNull View dividerView, @NonNull TextView titleView,
                              @NonNull TextView subtitleView, @NonNull TextView valueView) {
        this.root = root;
        this.valueTv = ViewBindings.findChildViewById(root, R.id.valueTv);
        this.subTitleTv = ViewBindings.findChildViewById(root, R.id.subTitleTv);
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // A shortcut for a standalone view: there is no parent, so no parent supplies layout
        // params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // false keeps the returned view the layout root, so bind searches the right tree.
        View root = inflater.inflate(R.layout.image_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTitleBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.image_title_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.image_title_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.image_title_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // subtitleView is read from the title_text id. When that view is absent, the error
            // names title_text.
            id = R.id.title_text;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.image_title_value;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ImageTitleBinding((ConstraintLayout) rootView, iconView, dividerView,
                    titleView, subtitleView, valueView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
