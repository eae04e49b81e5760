/*
 * Binds a small RoundedFrameLayout-rooted layout with one text and one RoundedView. bind requires
 * both, title first, and throws naming whichever is found missing first; inflate creates the
 * layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedView;

public final class RoundedCardBinding18 implements ViewBinding {
    @NonNull
    private final RoundedFrameLayout rootView;

    @NonNull
    public final RoundedView badgeView;

    @NonNull
    public final TextView titleText;

    private RoundedCardBinding18(@NonNull RoundedFrameLayout rootView,
            @NonNull TextView titleText, @NonNull RoundedView badgeView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.badgeView = badgeView;
    }

    @Override
    @NonNull
    public RoundedFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedCardBinding18 bind(@NonNull View rootView) {
        // If the title is absent, the badge is never looked up and id still holds the title's id
        // for the message. If only the badge is absent, id is resIdCardBadge.
        int id = ResourceIds2.resIdCardTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds2.resIdCardBadge;
            RoundedView badgeView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
            if (badgeView != null) {
                // Casting the root to RoundedFrameLayout throws ClassCastException for any other
                // root type.
                return new RoundedCardBinding18(
                        (RoundedFrameLayout) rootView,
                        titleText,
                        badgeView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RoundedCardBinding18 inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedCardBinding18 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds3.resIdRoundedCardLayout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
