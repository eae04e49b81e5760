/*
 * Binds the text-pair layout, a RelativeLayout holding an icon and two rounded texts, all three
 * required. bind looks them up in order and throws with the first missing ID, and the binding has
 * no optional fields. inflate creates the tree, attaches it when asked and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class TextPairBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RoundedTextView primaryText;

    @NonNull
    public final RoundedTextView secondaryText;

    private TextPairBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView iconImage,
            @NonNull RoundedTextView primaryText,
            @NonNull RoundedTextView secondaryText) {
        this.root = root;
        this.iconImage = iconImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {

        // The icon is found under imageId and the second text under badgeId. i tracks the current
        // ID, so the message names the lookup that failed, such as primaryTextId when the icon
        // exists but the first text does not.
        int i = R.id.imageId;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (iconImage != null) {

            i = R.id.primaryTextId;
            RoundedTextView primaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, i);
            if (primaryText != null) {

                i = R.id.badgeId;
                RoundedTextView secondaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, i);
                if (secondaryText != null) {

                    // The root cast requires a RelativeLayout and otherwise throws
                    // ClassCastException.
                    return new TextPairBinding(
                            (RelativeLayout) rootView,
                            iconImage,
                            primaryText,
                            secondaryText);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false means attaching happens once, by addView, and only when
        // asked; that call needs a non-null parent.
        View root = inflater.inflate(R.layout.textPairLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
