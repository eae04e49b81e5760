/*
 * Turns the player_photo layout into a binding whose three fields are all required. inflate always
 * inflates without a parent and then calls bind. bind checks refreshLayout, recyclerView and
 * statusView in that order, and throws naming the first one that is absent. Only after that does
 * it cast the root to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.profile.view.LoadMoreRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Holds the views of R.layout.player_photo: the photo grid inside a load-more refresh layout, with
 * the status view shown over it when there is nothing to list. The root is a FrameLayout.
 */
public final class PlayerPhotoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LoadMoreRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DefaultView statusView;

    private PlayerPhotoBinding(@NonNull FrameLayout root, @NonNull LoadMoreRefreshLayout refreshLayout,
                               @NonNull RecyclerView recyclerView, @NonNull DefaultView statusView) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlayerPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Only a parentless inflate is offered, so the result is never attached. The root's XML
        // layout parameters are not applied, because there is no parent to generate them. Callers
        // add the root to a container themselves.
        return bind(inflater.inflate(R.layout.player_photo, null, false));
    }

    @NonNull
    public static PlayerPhotoBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception after the block can name the view
        // that failed.
        int id;
        missingId: {
            id = R.id.refreshLayout;
            LoadMoreRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.statusView;
            DefaultView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // If all three children exist but the root is not a FrameLayout, the cast throws
            // ClassCastException instead of the missing-view error.
            return new PlayerPhotoBinding((FrameLayout) rootView, refreshLayout, recyclerView, statusView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
