/*
 * Binds the views that R.layout.ld places inside a parent supplied by the caller. inflate adds the
 * layout's views straight into parent and then binds parent itself, so the parent becomes the
 * binding root. bind requires five views and throws, naming the first absent id. The constructor
 * separately looks up five more ids without any presence check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class IconPairBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView iconBadge;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final RobotoCondensedMediumTextView subtitleText;

    @NonNull
    public final RobotoCondensedMediumTextView titleText;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final View bottomArrow;

    @NonNull
    public final TextView labelTv;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final View topArrow;

    /**
     * bind enforces only the five views passed in as arguments; the five looked up in this
     * constructor are not checked, so their absence never makes construction fail.
     */
    private IconPairBinding(@NonNull View root, @NonNull ImageView iconBadge,
            @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
            @NonNull RobotoCondensedMediumTextView subtitleText,
            @NonNull RobotoCondensedMediumTextView titleText) {
        this.root = root;
        this.arrow = ViewBindings.findChildViewById(root, R.id.arrow);
        this.bottomArrow = ViewBindings.findChildViewById(root, R.id.bottomArrow);
        this.labelTv = ViewBindings.findChildViewById(root, R.id.labelTv);
        this.timeTv = ViewBindings.findChildViewById(root, R.id.timeTv);
        this.topArrow = ViewBindings.findChildViewById(root, R.id.topArrow);
        this.iconBadge = iconBadge;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static IconPairBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is required because the layout is inflated into it, and the parent then
        // serves as the root that bind searches.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated views to parent
        // and returns parent. That is why bind receives parent rather than a separate layout root.
        inflater.inflate(R.layout.ld, parent);
        return bind(parent);
    }

    @NonNull
    public static IconPairBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; after a break from the block, it identifies the
        // first required view that was not found.
        int id;
        missingId: {
            id = R.id.U1;
            ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = R.id.E4;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.LV;
            RobotoCondensedMediumTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.qX;
            ImageView iconBadge = ViewBindings.findChildViewById(rootView, id);
            if (iconBadge == null) {
                break missingId;
            }

            id = R.id.H60;
            RobotoCondensedMediumTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // No cast is applied, so rootView may be any View type; the constructor's argument
            // order differs from the lookup order, so arguments must be matched by name.
            return new IconPairBinding(rootView, iconBadge, iconLeft, iconRight, subtitleText,
                    titleText);
        }
        // Example: if U1 and E4 are found but LV is missing, id equals R.id.LV and the exception
        // message carries its resource name; qX and H60 are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
