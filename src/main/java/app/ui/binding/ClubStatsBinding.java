/*
 * Holds the contact view, trajectory view and title view of a club statistics layout whose root is
 * a RelativeLayout. inflate builds the tree and passes it to bind. bind finds the three children
 * in order and throws, naming the first missing one, before calling the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.round.stats.statistics.ClubContactView;
import com.raldalin.i8birdies.round.stats.statistics.ClubTrajectoryView;
import com.raldalin.i8birdies.ui.view.TitleView;

public final class ClubStatsBinding implements ViewBinding {
    @NonNull public final ClubContactView contactView;

    @NonNull public final ClubTrajectoryView trajectoryView;

    /**
     * Filled from the club_title_view id.
     */
    @NonNull public final TitleView titleView;

    @NonNull private final RelativeLayout rootView;

    private ClubStatsBinding(@NonNull final RelativeLayout rootView,
                             @NonNull final ClubContactView contactView,
                             @NonNull final ClubTrajectoryView trajectoryView,
                             @NonNull final TitleView titleView) {
        this.rootView = rootView;
        this.contactView = contactView;
        this.trajectoryView = trajectoryView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClubStatsBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root stays detached and gets no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClubStatsBinding inflate(@NonNull final LayoutInflater inflater,
                                           final ViewGroup parent, final boolean attachToParent) {
        // Inflated detached and added by hand when requested, so a null parent is allowed only
        // while attachToParent is false.
        final View root = inflater.inflate(R.layout.__club_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClubStatsBinding bind(@NonNull final View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // The id variable always holds the id of the lookup in progress, so a break sends the
        // missing child's id to the throw. Example: if contact_view is present and trajectory_view
        // is not, the message names R.id.trajectory_view.
        missingId: {
            id = R.id.contact_view;
            final ClubContactView contactView = ViewBindings.findChildViewById(rootView, id);
            if (contactView == null) {
                break missingId;
            }

            id = R.id.trajectory_view;
            final ClubTrajectoryView trajectoryView = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryView == null) {
                break missingId;
            }

            id = R.id.club_title_view;
            final TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when all three children exist. The root must be a RelativeLayout or the
            // cast throws.
            return new ClubStatsBinding((RelativeLayout) rootView, contactView, trajectoryView,
                    titleView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
