/*
 * Binds the five_row_layout view tree, which has a LinearLayout root and four required
 * LinearLayout children named top, middle, bottom and extra. inflate creates the tree and passes
 * its root to bind. bind checks the children in that order and builds an instance only when all
 * four exist. The one-argument inflate covers the detached case, with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class FiveRowLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout middleLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout extraLayout;

    private FiveRowLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout topLayout,
            @NonNull LinearLayout middleLayout,
            @NonNull LinearLayout bottomLayout,
            @NonNull LinearLayout extraLayout) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.extraLayout = extraLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FiveRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is left unattached,
        // so the caller must add it somewhere later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FiveRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's own root rather than
        // parent, which is what bind expects. When attachToParent is true, the addView below needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.five_row_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FiveRowLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The block exits early at the first null lookup. id then still names that view, and the
        // code after the block builds the message from it.
        missingId: {
            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.middle_layout;
            LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.extra_layout;
            LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraLayout == null) {
                break missingId;
            }

            // The cast runs only once all four children are present. A root that is not a
            // LinearLayout fails here with ClassCastException.
            return new FiveRowLayoutBinding((LinearLayout) rootView, topLayout, middleLayout,
                    bottomLayout, extraLayout);
        }
        // Example: with top_layout and middle_layout present but bottom_layout absent, id is
        // R.id.bottom_layout, and extra_layout is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
