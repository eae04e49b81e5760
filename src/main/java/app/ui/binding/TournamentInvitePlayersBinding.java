/*
 * Binds the tournament_invite_players layout, whose root is a FrameLayout. Six children are
 * required: a header, a footer view, a player list, an empty-state view, a search field and a
 * bottom frame. Three more, focusHolder, retryView and searchBarLayout, are looked up without a
 * check. bind checks the required children in order and throws naming the first missing id. No
 * content-layout id is looked up: the root is passed to the constructor twice, so rootView and
 * contentLayout refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.tournament2.widget.TournamentOrLeagueInvitePlayersFooterView;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyListView;

public final class TournamentInvitePlayersBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TournamentOrLeagueInvitePlayersFooterView footerView;

    /**
     * Holds the same object as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final MyListView playerList;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final ClearableEditText searchField;

    @NonNull
    public final FrameLayout bottomLayout;

    @NonNull
    public final View focusHolder;

    @NonNull
    public final DefaultView retryView;

    @NonNull
    public final View searchBarLayout;

    private TournamentInvitePlayersBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull TournamentOrLeagueInvitePlayersFooterView footerView,
            @NonNull FrameLayout contentLayout,
            @NonNull MyListView playerList,
            @NonNull DefaultView emptyView,
            @NonNull ClearableEditText searchField,
            @NonNull FrameLayout bottomLayout) {
        this.rootView = rootView;
        // These three are looked up under the root in the constructor, so bind never fails because
        // one of them is absent.
        this.focusHolder = ViewBindings.findChildViewById(rootView, R.id.focusHolder);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.searchBarLayout = ViewBindings.findChildViewById(rootView, R.id.searchBarLayout);
        this.headerLayout = headerLayout;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.playerList = playerList;
        this.emptyView = emptyView;
        this.searchField = searchField;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TournamentInvitePlayersBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, producing a detached view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TournamentInvitePlayersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the FrameLayout root rather than
        // parent. A true attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.tournament_invite_players, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TournamentInvitePlayersBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, and a break leaves the block with id still naming the
        // child not found.
        missingId: {
            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.footer_view;
            TournamentOrLeagueInvitePlayersFooterView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root itself also serves as the content layout
            FrameLayout rootLayout = (FrameLayout) rootView;

            // The root is already cast to FrameLayout before this lookup. A root of another class
            // therefore throws ClassCastException even when a later child is also missing.
            id = R.id.player_list_view;
            MyListView playerList = ViewBindings.findChildViewById(rootView, id);
            if (playerList == null) {
                break missingId;
            }

            id = R.id.empty_view;
            DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.search_field;
            // The lookup's result is cast to ClearableEditText on assignment. A view of another
            // class with this id throws ClassCastException rather than being reported as missing.
            ClearableEditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            // bottomLayout is read from R.id.bottom_frame. There is no bottom_layout id in this
            // lookup.
            id = R.id.bottom_frame;
            FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // rootLayout fills both the rootView and contentLayout parameters. Anything done
            // through contentLayout, such as adding children or changing visibility, acts on the
            // whole root.
            return new TournamentInvitePlayersBinding(rootLayout, headerLayout, footerView,
                    rootLayout, playerList, emptyView, searchField, bottomLayout);
        }
        // Example: if header_layout and footer_view are found but player_list_view is not, id is
        // R.id.player_list_view, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
