/*
 * Binds a layout whose root must be a FrameLayout, exposing a container FrameLayout and a title
 * bar background view. inflate creates the layout unattached and hands it to bind, which checks
 * both children before casting the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Holds the views of R.layout.arena: a fragment container under a title bar background that the
 * leaderboard fades in as it scrolls. The root is a FrameLayout.
 */
public final class ArenaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View titleBarBg;

    private ArenaBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
                         @NonNull View titleBarBg) {
        this.root = root;
        this.container = container;
        this.titleBarBg = titleBarBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ArenaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the root's layout_ attributes have no container to build
        // LayoutParams from, and the caller must add getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.arena, null, false));
    }

    @NonNull
    public static ArenaBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block leads to the throw; the return is reached only when both
        // lookups succeed.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.titleBarBg;
            View titleBarBg = ViewBindings.findChildViewById(rootView, id);
            if (titleBarBg == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a missing child is reported
            // before a root that is not a FrameLayout would fail with a ClassCastException.
            return new ArenaBinding((FrameLayout) rootView, container, titleBarBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
