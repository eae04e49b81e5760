/*
 * Connects an inflated green map layout to typed fields. inflate builds the view tree from
 * R.layout.greenMap and hands its root to bind. bind looks up each required child by id and throws
 * if any is absent. The root must be a ConstraintLayout, because bind casts it twice: once for
 * rootView and once for container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.scoring.green3d.Green2DView;
import com.raldalin.i8birdies.scoring.green3d.Green3DView;
import com.raldalin.i8birdies.scoring.green3d.GreenMapTitleView;

/**
 * Binds the views of R.layout.greenMap. Every field is looked up once in bind and never reassigned,
 * so a binding stays tied to the view tree it was built from.
 */
public final class GreenMapBinding2 implements ViewBinding {
    /**
     * The tree's root, returned by getRoot; it is the same object as container.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Green2DView map2D;
    @NonNull
    public final Green3DView map3D;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Space spacer;
    @NonNull
    public final GreenMapTitleView titleView;

    private GreenMapBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull Green2DView map2D, @NonNull Green3DView map3D, @NonNull ProgressBar progressBar, @NonNull Space spacer, @NonNull GreenMapTitleView titleView) {
        this.rootView = rootView;
        this.container = container;
        this.map2D = map2D;
        this.map3D = map3D;
        this.progressBar = progressBar;
        this.spacer = spacer;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GreenMapBinding2 bind(@NonNull View rootView) {
        // Holds the id being looked up. When the block is left by break, it still names the first
        // id that was not found, and the message after the block reports it.
        int id;
        missingId: {
            id = R.id.green2dView;
            final Green2DView map2D = ViewBindings.findChildViewById(rootView, id);
            if (map2D == null) {
                break missingId;
            }

            id = R.id.green3dView;
            final Green3DView map3D = ViewBindings.findChildViewById(rootView, id);
            if (map3D == null) {
                break missingId;
            }

            id = R.id.progressBar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // container is not looked up by id: it is the root itself cast to ConstraintLayout. So
            // it and getRoot() return the same view, and a root of another type fails here with
            // ClassCastException.
            final ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.greenMapSpace;
            final Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.titleView;
            final GreenMapTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new GreenMapBinding2((ConstraintLayout) rootView, container, map2D, map3D,
                    progressBar, spacer, titleView);
        }
        // Example: if green2dView is found but green3dView is not, id still equals
        // R.id.green3dView here, so the message names that entry. getResourceName gives the full
        // resource name rather than the int.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GreenMapBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GreenMapBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but attaching
        // is left to addView below. That call needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.greenMap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
