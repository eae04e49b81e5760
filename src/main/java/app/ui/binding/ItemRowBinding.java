/*
 * Binds the block_spec_card layout, whose root is a RelativeLayout, and has a single inflate
 * overload that takes a parent and an attach flag. bind requires three children and throws naming
 * the first one absent. leftTv, midIm and rightTv are looked up again in the constructor without
 * any check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ItemRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView leftTv;

    @NonNull
    public final ImageView midIm;

    @NonNull
    public final TextView rightTv;

    private ItemRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView title, @NonNull ImageView icon,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        // These three lookups are independent of bind's checks, so each field holds null when its
        // id is missing from the layout.
        this.leftTv = ViewBindings.findChildViewById(rootView, R.id.leftTv);
        this.midIm = ViewBindings.findChildViewById(rootView, R.id.midIm);
        this.rightTv = ViewBindings.findChildViewById(rootView, R.id.rightTv);
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Field names do not follow the ids: title comes from tv_spec_row_left, icon from
        // iv_spec_row_left and subtitle from tv_spec_row_right. With the first two found and the
        // third absent, the message names tv_spec_row_right.
        missingId: {
            id = R.id.tv_spec_row_left;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.iv_spec_row_left;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_spec_row_right;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            return new ItemRowBinding((RelativeLayout) rootView, title, icon, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so attaching is decided only by attachToParent, which with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.block_spec_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemRowBinding.bind(root);
    }
}
