/*
 * Binds the shot_view layout to title texts, a ShotHeightView, a badge, left and right texts and a
 * ShotTrajectoryView. inflate adds the layout directly into the given parent and binds the parent
 * itself, so getRoot returns the caller's container. For that reason the root is a plain View with
 * no cast. bind requires seven children by id, checked in a fixed order, and throws naming the
 * first missing one. The constructor looks up six more views without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.widget.ShotHeightView;
import com.raldalin.i8birdies.scoring.widget.ShotTrajectoryView;
import com.raldalin.i8birdies.R;

public final class ShotViewBinding implements ViewBinding {
    /**
     * Any View type is accepted as root, since bind passes it on without a cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ShotHeightView heightView;

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final ShotTrajectoryView trajectoryView;

    @NonNull
    public final View sampleData;

    @NonNull
    public final ShotHeightView shotHeightView;

    @NonNull
    public final View shotTrajectoryContinueBtn;

    @NonNull
    public final TextView shotTrajectoryNonePremiumTitle;

    @NonNull
    public final TextView shotTrajectoryTitle;

    @NonNull
    public final ShotTrajectoryView shotTrajectoryView;

    private ShotViewBinding(@NonNull View rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ShotHeightView heightView,
            @NonNull RoundedTextView badge, @NonNull TextView leftText,
            @NonNull TextView rightText, @NonNull ShotTrajectoryView trajectoryView) {
        this.rootView = rootView;
        // bind checks none of these six lookups, so a field is null when the layout lacks its id.
        // shotHeightView and shotTrajectoryView use their own ids, separate from the shot_height
        // and shot_trajectory ids that fill heightView and trajectoryView.
        this.sampleData = ViewBindings.findChildViewById(rootView, R.id.sampleData);
        this.shotHeightView = ViewBindings.findChildViewById(rootView, R.id.shotHeightView);
        this.shotTrajectoryContinueBtn = ViewBindings.findChildViewById(rootView, R.id.shotTrajectoryContinueBtn);
        this.shotTrajectoryNonePremiumTitle = ViewBindings.findChildViewById(rootView, R.id.shotTrajectoryNonePremiumTitle);
        this.shotTrajectoryTitle = ViewBindings.findChildViewById(rootView, R.id.shotTrajectoryTitle);
        this.shotTrajectoryView = ViewBindings.findChildViewById(rootView, R.id.shotTrajectoryView);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.heightView = heightView;
        this.badge = badge;
        this.leftText = leftText;
        this.rightText = rightText;
        this.trajectoryView = trajectoryView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ShotViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.shot_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.shot_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.shot_height;
            ShotHeightView heightView = ViewBindings.findChildViewById(rootView, id);
            if (heightView == null) {
                break missingId;
            }

            id = R.id.shot_badge;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.shot_left;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.shot_right;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // Checked last, so if it and an earlier view are both missing, only the earlier id is
            // reported.
            id = R.id.shot_trajectory;
            ShotTrajectoryView trajectoryView = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryView == null) {
                break missingId;
            }

            // No cast here, so the root may be any View, including a parent passed in from
            // inflate.
            return new ShotViewBinding(rootView, titleText, subtitleText, heightView, badge, leftText, rightText, trajectoryView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ShotViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This explicit check throws a NullPointerException with the message parent before
        // inflating. The @NonNull annotation by itself enforces nothing at run time.
        if (parent == null) {
          throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated layout to parent and returns parent. Its
        // return value is unused and bind runs on parent, so the lookups search everything under
        // parent, including any views it already held.
        inflater.inflate(R.layout.shot_view, parent);
        return bind(parent);
    }
}
