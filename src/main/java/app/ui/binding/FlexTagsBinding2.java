/*
 * Binds the flex_tags layout, whose root is a RoundedConstraintLayout. bind requires three
 * children, checked in this order: an icon image, a flexbox of tags and a caption text. The
 * constructor also looks up an options flexbox on its own under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedConstraintLayout;
import android.widget.LinearLayout;

public final class FlexTagsBinding2 implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final FlexboxLayout optionsLayout;

    private FlexTagsBinding2(@NonNull RoundedConstraintLayout rootView,
            @NonNull ImageView iconView,
            @NonNull FlexboxLayout tagsLayout,
            @NonNull TextView nameView) {
        this.rootView = rootView;
        // optionsLayout is found here rather than in bind, and no check follows it, so bind never
        // throws because R.id.optionsLayout is absent.
        this.optionsLayout = ViewBindings.findChildViewById(rootView, R.id.optionsLayout);
        this.iconView = iconView;
        this.tagsLayout = tagsLayout;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlexTagsBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns this layout's root because attachToRoot is false. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.flex_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlexTagsBinding2 bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the id of the first child
        // not found.
        missingId: {
            id = R.id.tags_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.tags_layout;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            // The view stored as nameView comes from R.id.caption_text. Search by that id, not by
            // the field name, when editing the layout.
            id = R.id.caption_text;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // Cast after the three checks. A root of another class throws ClassCastException here.
            return new FlexTagsBinding2((RoundedConstraintLayout) rootView, iconView, tagsLayout,
                    nameView);
        }
        // Example: if tags_icon is found but tags_layout is not, the message names tags_layout,
        // and caption_text is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
