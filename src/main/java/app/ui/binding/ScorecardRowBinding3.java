/*
 * Binds a layout whose root is a RelativeLayout. bind requires an avatar image, a content
 * LinearLayout, an overlay FrameLayout and a score text view, and throws naming the first of these
 * that is absent. The constructor stores those four views and then looks up scoreContainer,
 * tvScore and strokeTv; each of these is null when its id has no child. Only a three-argument
 * inflate exists, and it takes its layout id straight from R.layout rather than from ResourceIds3.
 */
package app.ui.binding;

import com.raldalin.i8birdies.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardLargeTextView;

public final class ScorecardRowBinding3
implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RoundedImageView avatarView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout overlayLayout;
    @NonNull
    public final ScorecardLargeTextView scoreText;
    public final View scoreContainer;
    public final ScorecardLargeTextView tvScore;
    public final com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardLargeTextView strokeTv;

    private ScorecardRowBinding3(@NonNull RelativeLayout relativeLayout, @NonNull RoundedImageView roundedImageView, @NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull ScorecardLargeTextView scorecardLargeTextView) {
        this.rootView = relativeLayout;
        this.avatarView = roundedImageView;
        this.contentLayout = linearLayout;
        this.overlayLayout = frameLayout;
        this.scoreText = scorecardLargeTextView;
        // These lookups search the same root as bind did. Doing them after the required fields are
        // assigned changes nothing, because every assignment is independent.
        this.scoreContainer = ViewBindings.findChildViewById(relativeLayout, com.raldalin.i8birdies.R.id.scoreContainer);
        this.tvScore = ViewBindings.findChildViewById(relativeLayout, com.raldalin.i8birdies.R.id.tvScore);
        this.strokeTv = ViewBindings.findChildViewById(relativeLayout, com.raldalin.i8birdies.R.id.strokeTv);
    }

    @NonNull
    public static ScorecardRowBinding3 bind(@NonNull View view) {
        // Checks run in the order avatar, content, overlay, score. If the avatar is present but
        // the content layout is not, id still holds scorecardContent when control reaches the
        // throw, and the message names it.
        int id = ResourceIds2.scorecardAvatar;
        RoundedImageView roundedImageView = (RoundedImageView)ViewBindings.findChildViewById(view, id);
        if (roundedImageView != null) {
            id = ResourceIds2.scorecardContent;
            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = ResourceIds2.scorecardOverlay;
                FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = ResourceIds2.scorecardScoreText;
                    ScorecardLargeTextView scorecardLargeTextView = (ScorecardLargeTextView)ViewBindings.findChildViewById(view, id);
                    if (scorecardLargeTextView != null) {
                        // The cast throws ClassCastException if the root is not a RelativeLayout.
                        return new ScorecardRowBinding3((RelativeLayout)view, roundedImageView, linearLayout, frameLayout, scorecardLargeTextView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ScorecardRowBinding3 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent, when given, only supplies layout params. The view is attached by the addView
        // below, and a null parent with attachToParent true throws there.
        View view = layoutInflater.inflate(R.layout.scorecardrow_scorecardrow3, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ScorecardRowBinding3.bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
