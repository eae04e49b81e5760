/*
 * Wraps a layout whose root view is itself a LeaderboardRankScoreCardView. No children are looked
 * up, so binding only checks and casts the root. inflate builds leaderboard_rank, optionally
 * attaches it, and binds the new root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.raldalin.i8birdies.leaderboard.LeaderboardRankScoreCardView;
import com.raldalin.i8birdies.R;

public final class LeaderboardRankBinding implements ViewBinding {
    @NonNull
    private final LeaderboardRankScoreCardView rootView;

    private LeaderboardRankBinding(@NonNull LeaderboardRankScoreCardView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LeaderboardRankBinding bind(@NonNull View view) {
        // A null view throws a NullPointerException with the message rootView. A non-null view of
        // another class fails the cast with a ClassCastException.
        if (view != null) {
            return new LeaderboardRankBinding((LeaderboardRankScoreCardView) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static LeaderboardRankBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added to parent only when attachToParent is true,
        // which then needs a non-null parent.
        View view = inflater.inflate(R.layout.leaderboard_rank, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LeaderboardRankScoreCardView getRoot() {
        return this.rootView;
    }
}
