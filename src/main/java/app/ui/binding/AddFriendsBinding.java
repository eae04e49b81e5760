/*
 * Wraps the inflated add-friends layout so callers reach its views as typed fields instead of
 * repeated ID lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * resolves the required children in a fixed order and either constructs the binding or throws an
 * exception naming the first missing ID. The constructor then looks up one more view that bind
 * does not check.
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

import com.raldalin.i8birdies.round.addfriends.AddedPlayersFooterView;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.MyListView;

import com.raldalin.i8birdies.R;

/**
 * View binding for the {@code addFriends} layout.
 */
public final class AddFriendsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AddedPlayersFooterView footerView;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final MyListView playerList;

    @NonNull
    public final ClearableEditText searchField;

    /**
     * Resolved in the constructor without a null check, so a layout without this view still binds.
     */
    @NonNull
    public final View addedPlayersNamesView;

    private AddFriendsBinding(@NonNull LinearLayout rootView,
            @NonNull AddedPlayersFooterView footerView, @NonNull LinearLayout listContainer,
            @NonNull MyListView playerList, @NonNull ClearableEditText searchField) {
        this.root = rootView;
        this.footerView = footerView;
        this.listContainer = listContainer;
        this.playerList = playerList;
        this.searchField = searchField;
        this.addedPlayersNamesView = ViewBindings.findChildViewById(rootView, R.id.addedPlayersNamesView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddFriendsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while always asking for no attachment lets the inflater derive layout
        // params from parent and still return the layout's own root; any requested attaching is
        // done by addView afterwards.
        View root = inflater.inflate(R.layout.addFriends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddFriendsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just tried, so
        // the error reports the first missing view in check order.
        missingId: {
            id = R.id.footerView;
            AddedPlayersFooterView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root view itself serves as the list container.
            LinearLayout listContainer = (LinearLayout) rootView;

            id = R.id.playerList;
            MyListView playerList = ViewBindings.findChildViewById(rootView, id);
            if (playerList == null) {
                break missingId;
            }

            id = R.id.searchField;
            ClearableEditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            return new AddFriendsBinding(listContainer, footerView, listContainer,
                    playerList, searchField);
        }
        // Reached only through a break. For example, if footerView is found but playerList is not,
        // id is R.id.playerList and the message ends with id/playerList after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
