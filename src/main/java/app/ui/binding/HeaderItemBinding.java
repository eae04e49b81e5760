/*
 * Gives typed access to the views of the header_item layout after they have been inflated straight
 * into a caller-supplied parent. inflateInto inflates the layout and then calls bind on the
 * parent. bind must find six required child views in order and throws an exception naming the
 * first one missing. The constructor also looks up five views by ID that may be absent.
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

import com.selvoza.framework.view.RoundedTextView;

public final class HeaderItemBinding implements ViewBinding {
    /**
     * Whatever view bind received. After inflateInto this is the parent that was passed in, not a
     * view created by the inflater.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RoundedTextView valueText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView subtitleText;

    /**
     * This field and the four after it, through titleText, are set in the constructor by unchecked
     * lookup, so each is null when no child carries that ID.
     */
    @NonNull
    public final TextView confirm;

    @NonNull
    public final View dumpView;

    @NonNull
    public final View notNow;

    /**
     * Distinct from subtitleText above: this one comes from R.id.subTitleText, while subtitleText
     * is bound to R.id.detail_text.
     */
    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final TextView titleText;

    private HeaderItemBinding(@NonNull View rootView, @NonNull RoundedTextView badgeText, @NonNull View separator,
            @NonNull ImageView iconImage, @NonNull RoundedTextView valueText, @NonNull TextView captionText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        this.dumpView = ViewBindings.findChildViewById(rootView, R.id.dumpView);
        this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
        this.subTitleText = ViewBindings.findChildViewById(rootView, R.id.subTitleText);
        this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        this.badgeText = badgeText;
        this.separator = separator;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // The layout's views are inflated directly into parent, which then serves as the root.
    @NonNull
    public static HeaderItemBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit guard, since the annotation alone does not stop a null at runtime; a null
        // parent fails here with the message "parent" rather than inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so nothing else needs to
        // add them. Its return value is unused because bind works on parent directly.
        inflater.inflate(R.layout.header_item, parent);
        return bind(parent);
    }

    @NonNull
    public static HeaderItemBinding bind(@NonNull View rootView) {
        // Holds the ID being searched so the thrown message names the missing view. For example,
        // if badge_text and separator are found but icon_image is not, the message names
        // icon_image.
        int id;
        id = R.id.badge_text;
        RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText != null) {
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator != null) {
                id = R.id.icon_image;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.value_text;
                    RoundedTextView valueText = ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        id = R.id.caption_text;
                        TextView captionText = ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = R.id.detail_text;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                return new HeaderItemBinding(rootView, badgeText, separator, iconImage, valueText, captionText, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six required lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
