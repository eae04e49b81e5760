/*
 * Maps the item_title layout, which has a FrameLayout root, to seven required child views. inflate
 * creates the root detached and optionally adds it to parent before delegating to bind; bind can
 * also be called on a root inflated elsewhere. Lookups run in a fixed order: top layout, bottom
 * layout, title, icon, content, badge, footer. The first id not found aborts with a
 * NullPointerException naming it, so a binding is built only when all seven resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ItemTitleBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final LinearLayout topLayout;

    @NonNull public final LinearLayout bottomLayout;

    @NonNull public final TextView titleText;

    @NonNull public final ImageView iconImage;

    @NonNull public final FrameLayout contentLayout;

    @NonNull public final RoundedTextView badgeText;

    @NonNull public final TextView footerText;

    private ItemTitleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout topLayout,
            @NonNull LinearLayout bottomLayout, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull FrameLayout contentLayout,
            @NonNull RoundedTextView badgeText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.badgeText = badgeText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent supplies layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params while still
        // returning the layout's own root, which is what bind expects. Attaching happens
        // separately below.
        View root = inflater.inflate(R.layout.item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTitleBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be reported by name.
        int id;
        // Labeled block: a break leaves id on the failed lookup. For example, if item_title_badge
        // is absent, id still holds it at the break and the footer lookup is skipped.
        missingId: {
            id = R.id.item_title_top_layout;
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.item_title_bottom_layout;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.item_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.item_title_icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.item_title_content;
            FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.item_title_badge;
            RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.item_title_footer;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout. Arguments follow the constructor's
            // parameter order, and topLayout and bottomLayout share a type, so swapping them would
            // compile but bind the wrong fields.
            return new ItemTitleBinding((FrameLayout) rootView, topLayout, bottomLayout, titleText,
                    iconImage, contentLayout, badgeText, footerText);
        }
        // Reports the first missing view by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
