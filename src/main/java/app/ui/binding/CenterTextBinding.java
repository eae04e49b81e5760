/*
 * Wraps a FrameLayout-rooted layout in a holder of typed child references: inflate builds the view
 * tree and hands it to bind, which confirms that the one required DrawableCenterTextView exists,
 * throws with its resource name if it does not, and only then calls the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.R;

public final class CenterTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DrawableCenterTextView centerText;

    @NonNull
    public final View addClub;

    private CenterTextBinding(
        @NonNull FrameLayout rootView,
        @NonNull DrawableCenterTextView centerText
    ) {
        this.rootView = rootView;
        // Looked up here against the root rather than checked in bind, so a layout without this ID
        // still binds.
        this.addClub = ViewBindings.findChildViewById(rootView, R.id.addClub);
        this.centerText = centerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterTextBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching; the attach happens below only when asked, and parent must then be
        // non-null.
        View root = inflater.inflate(ResourceIds3.centerTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterTextBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its ID can be reported.
        int id;
        missingId: {
            id = ResourceIds2.centerText;
            DrawableCenterTextView centerText = ViewBindings.findChildViewById(rootView, id);
            if (centerText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new CenterTextBinding((FrameLayout) rootView, centerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
