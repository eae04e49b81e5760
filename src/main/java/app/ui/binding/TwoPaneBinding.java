/*
 * Binds a RelativeLayout with an icon and left and right panes to typed fields. inflate builds it
 * from LayoutIds.twoPane and calls bind, which requires the three views. The constructor
 * separately looks up panelLayout by R.id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

public final class TwoPaneBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final RoundedLinearLayout panelLayout;

    @NonNull
    private final RelativeLayout rootView;

    private TwoPaneBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView icon, @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout) {
        this.rootView = relativeLayout;
        // panelLayout is resolved here without a check, so bind does not fail when the layout
        // lacks it.
        this.panelLayout = ViewBindings.findChildViewById(relativeLayout, R.id.panelLayout);
        this.icon = icon;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    @NonNull
    public static TwoPaneBinding bind(@NonNull View view) {
        // i tracks the current lookup's id so the final throw names whichever child was missing
        // first.
        int i = ResourceIds.twoPaneIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, i);
        if (icon != null) {
            i = ResourceIds.twoPaneLeft;
            LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (leftLayout != null) {
                i = ResourceIds.twoPaneRight;
                LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (rightLayout != null) {
                    // The passed view must be a RelativeLayout for this cast to succeed.
                    return new TwoPaneBinding((RelativeLayout) view, icon, leftLayout, rightLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static TwoPaneBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // inflate gets the parent for layout params but attachToRoot false, so bind sees the pane
        // root; attaching calls addView on the parent, which must then be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.twoPane, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
