/*
 * Maps the views of the avatar_stats layout onto typed fields. inflate builds the layout without
 * attaching it, adds it to parent when asked, then hands the inflated view to bind. bind looks up
 * six required children by id in a fixed order and stops at the first one missing. Only when all
 * six are found does bind call the private constructor, which also looks up avatar and
 * viewProfileTv itself with no null check. The root must be a RoundedConstraintLayout, and that
 * same object serves as both root and cardLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.profile.view.RoundAverageStatsView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;

public final class AvatarStatsBinding2 implements ViewBinding {
    @NonNull public final RemoteAvatarImageView avatarView;

    @NonNull public final RoundAverageStatsView statsView;

    /**
     * Returned by getRoot. It is the same instance as cardLayout, since bind passes the root view
     * for both arguments.
     */
    @NonNull private final RoundedConstraintLayout root;

    @NonNull public final RoundedConstraintLayout cardLayout;

    @NonNull public final RoundedLinearLayout rowLayout;

    @NonNull public final TextView nameView;

    @NonNull public final TextView handicapView;

    @NonNull public final TextView scoreView;

    /**
     * This field is filled by an unchecked lookup in the constructor rather than by bind. Like
     * viewProfileTv, it is null when the layout has no view with its id.
     */
    @NonNull
    public final RemoteAvatarImageView avatar;

    @NonNull
    public final TextView viewProfileTv;

    private AvatarStatsBinding2(@NonNull RoundedConstraintLayout root,
                                @NonNull RemoteAvatarImageView avatarView,
                                @NonNull RoundAverageStatsView statsView,
                                @NonNull RoundedConstraintLayout cardLayout,
                                @NonNull RoundedLinearLayout rowLayout,
                                @NonNull TextView nameView, @NonNull TextView handicapView,
                                @NonNull TextView scoreView) {
        this.root = root;
        // This lookup runs only after bind has found every required view, so its absence never
        // makes bind throw.
        this.avatar = ViewBindings.findChildViewById(root, R.id.avatar);
        this.viewProfileTv = ViewBindings.findChildViewById(root, R.id.viewProfileTv);
        this.avatarView = avatarView;
        this.statsView = statsView;
        this.cardLayout = cardLayout;
        this.rowLayout = rowLayout;
        this.nameView = nameView;
        this.handicapView = handicapView;
        this.scoreView = scoreView;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarStatsBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of parent. A non-null
        // parent still supplies the layout params.
        View root = inflater.inflate(R.layout.avatar_stats, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        // Attaching happens before bind, so the view is already in parent if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarStatsBinding2 bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            // If the avatar and stats views exist but the row does not, id holds
            // R.id.avatar_stats_row when the break fires, so the message names that resource and
            // the later views are never searched.
            id = R.id.avatar_stats_avatar;
            RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.avatar_stats_stats;
            RoundAverageStatsView statsView = ViewBindings.findChildViewById(rootView, id);
            if (statsView == null) {
                break missingId;
            }

            // No lookup is needed here because the card is the root itself. The cast throws
            // ClassCastException if the inflated root is another type, before the remaining
            // lookups run.
            RoundedConstraintLayout cardLayout = (RoundedConstraintLayout) rootView;

            id = R.id.avatar_stats_row;
            RoundedLinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
            if (rowLayout == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.avatar_stats_handicap;
            TextView handicapView = ViewBindings.findChildViewById(rootView, id);
            if (handicapView == null) {
                break missingId;
            }

            id = R.id.avatar_stats_score;
            TextView scoreView = ViewBindings.findChildViewById(rootView, id);
            if (scoreView == null) {
                break missingId;
            }

            return new AvatarStatsBinding2((RoundedConstraintLayout) rootView, avatarView, statsView, cardLayout, rowLayout, nameView, handicapView, scoreView);
        }
        // getResourceName turns the numeric id that failed into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
