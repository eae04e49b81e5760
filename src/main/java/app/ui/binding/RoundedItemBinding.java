/*
 * Holds typed references into the rounded_item layout, whose root is a RoundedConstraintLayout.
 * bind requires icon, name, tag, thumbnail and caption in that order, and throws
 * NullPointerException naming the first id it cannot find. The constructor stores those five and
 * also looks up close and gotIt, which bind never checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedItemBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final RoundedTextView tag;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView caption;

    /**
     * close and gotIt both come from unchecked lookups in the constructor, so whether they are
     * present depends on the layout, not on bind.
     */
    @NonNull
    public final View close;

    @NonNull
    public final View gotIt;

    private RoundedItemBinding(@NonNull RoundedConstraintLayout root, @NonNull ImageView icon,
                               @NonNull TextView name, @NonNull RoundedTextView tag,
                               @NonNull ImageView thumbnail, @NonNull TextView caption) {
        this.root = root;
        this.close = ViewBindings.findChildViewById(root, R.id.close);
        this.gotIt = ViewBindings.findChildViewById(root, R.id.gotIt);
        this.icon = icon;
        this.name = name;
        this.tag = tag;
        this.thumbnail = thumbnail;
        this.caption = caption;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The root is inflated unattached and added to parent only on request. parent must be
        // non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.rounded_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedItemBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            // Suppose icon and name are present but tag is absent. Then the break leaves id at
            // R.id.tag, and thumbnail and caption are never looked up.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tag;
            // tag must be a RoundedTextView. Another view class at this id raises
            // ClassCastException at this assignment rather than the missing-view exception.
            RoundedTextView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // This is reached only when all five lookups returned views. The cast throws
            // ClassCastException if the layout root is not a RoundedConstraintLayout.
            return new RoundedItemBinding((RoundedConstraintLayout) rootView, icon, name, tag,
                    thumbnail, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
