/*
 * Gives typed access to the views of the benchmark summary card by finding each one by id under a
 * single root and storing it in a final field. inflate adds the benchmark_summary layout straight
 * into the given parent and then binds against that parent, so the parent itself becomes the root.
 * bind can also be called on any existing view. It looks the views up in a fixed order and builds
 * the object only when every one is found; otherwise it throws, naming the first id that was
 * missing. Nothing is looked up again after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkBlurMaskView;

import com.raldalin.i8birdies.R;

/**
 * Holds references only and never sets text, visibility or listeners itself, so callers fill the
 * views after bind or inflate returns.
 */
public final class BenchmarkSummaryBinding2 implements ViewBinding {
    /**
     * Typed as plain View because inflate passes the caller's parent here rather than a view
     * created by the inflation; getRoot hands it back unchanged.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundedConstraintLayout cardLayout;

    @NonNull
    public final RobotoCondensedMediumTextView rankText;

    /**
     * Filled from benchmark_name_text rather than an id matching the field name; footerText and
     * captionText likewise come from ids with a benchmark_ prefix.
     */
    @NonNull
    public final RobotoCondensedMediumTextView nameText;

    @NonNull
    public final RobotoCondensedMediumTextView handicapText;

    @NonNull
    public final RobotoCondensedMediumTextView scoreText;

    @NonNull
    public final RobotoCondensedMediumTextView parText;

    @NonNull
    public final RobotoCondensedMediumTextView netText;

    @NonNull
    public final RobotoCondensedMediumTextView grossText;

    @NonNull
    public final RobotoCondensedMediumTextView holeText;

    @NonNull
    public final RobotoCondensedMediumTextView strokesText;

    @NonNull
    public final RobotoCondensedMediumTextView puttsText;

    @NonNull
    public final RobotoCondensedMediumTextView pointsText;

    @NonNull
    public final RobotoCondensedMediumTextView ratingText;

    @NonNull
    public final RobotoCondensedMediumTextView timeText;

    @NonNull
    public final BenchmarkBlurMaskView blurMask;

    @NonNull
    public final RobotoCondensedMediumTextView leftValue;

    @NonNull
    public final RobotoCondensedMediumTextView centerValue;

    @NonNull
    public final RobotoCondensedMediumTextView rightValue;

    @NonNull
    public final RobotoCondensedMediumTextView topValue;

    @NonNull
    public final RobotoCondensedMediumTextView bottomValue;

    @NonNull
    public final RobotoCondensedMediumTextView summaryText;

    @NonNull
    public final RobotoCondensedMediumTextView footerText;

    @NonNull
    public final RobotoCondensedMediumTextView dateText;

    /**
     * Declared as a plain TextView, unlike its neighbours, so any TextView subclass under
     * benchmark_caption_text satisfies the lookup in bind.
     */
    @NonNull
    public final TextView captionText;

    @NonNull
    public final RobotoCondensedMediumTextView badgeText;

    @NonNull
    public final RobotoCondensedMediumTextView extraOne;

    @NonNull
    public final RobotoCondensedMediumTextView extraTwo;

    @NonNull
    public final RobotoCondensedMediumTextView extraThree;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling; the constructor just stores the references.
     */
    private BenchmarkSummaryBinding2(@NonNull View rootView,
            @NonNull RoundedConstraintLayout cardLayout,
            @NonNull RobotoCondensedMediumTextView rankText,
            @NonNull RobotoCondensedMediumTextView nameText,
            @NonNull RobotoCondensedMediumTextView handicapText,
            @NonNull RobotoCondensedMediumTextView scoreText,
            @NonNull RobotoCondensedMediumTextView parText,
            @NonNull RobotoCondensedMediumTextView netText,
            @NonNull RobotoCondensedMediumTextView grossText,
            @NonNull RobotoCondensedMediumTextView holeText,
            @NonNull RobotoCondensedMediumTextView strokesText,
            @NonNull RobotoCondensedMediumTextView puttsText,
            @NonNull RobotoCondensedMediumTextView pointsText,
            @NonNull RobotoCondensedMediumTextView ratingText,
            @NonNull RobotoCondensedMediumTextView timeText,
            @NonNull BenchmarkBlurMaskView blurMask,
            @NonNull RobotoCondensedMediumTextView leftValue,
            @NonNull RobotoCondensedMediumTextView centerValue,
            @NonNull RobotoCondensedMediumTextView rightValue,
            @NonNull RobotoCondensedMediumTextView topValue,
            @NonNull RobotoCondensedMediumTextView bottomValue,
            @NonNull RobotoCondensedMediumTextView summaryText,
            @NonNull RobotoCondensedMediumTextView footerText,
            @NonNull RobotoCondensedMediumTextView dateText,
            @NonNull TextView captionText,
            @NonNull RobotoCondensedMediumTextView badgeText,
            @NonNull RobotoCondensedMediumTextView extraOne,
            @NonNull RobotoCondensedMediumTextView extraTwo,
            @NonNull RobotoCondensedMediumTextView extraThree) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.rankText = rankText;
        this.nameText = nameText;
        this.handicapText = handicapText;
        this.scoreText = scoreText;
        this.parText = parText;
        this.netText = netText;
        this.grossText = grossText;
        this.holeText = holeText;
        this.strokesText = strokesText;
        this.puttsText = puttsText;
        this.pointsText = pointsText;
        this.ratingText = ratingText;
        this.timeText = timeText;
        this.blurMask = blurMask;
        this.leftValue = leftValue;
        this.centerValue = centerValue;
        this.rightValue = rightValue;
        this.topValue = topValue;
        this.bottomValue = bottomValue;
        this.summaryText = summaryText;
        this.footerText = footerText;
        this.dateText = dateText;
        this.captionText = captionText;
        this.badgeText = badgeText;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
    }

    /**
     * After inflate this is the caller's parent, not a card created here, so removing or reusing
     * the root affects the parent directly.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The binding cannot be created detached: the layout is always added to parent, and the
     * returned object wraps parent.
     */
    @NonNull
    public static BenchmarkSummaryBinding2 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Throws with the message "parent" before anything is inflated; the explicit test is
        // needed because @NonNull is not enforced at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent at once, and its return
        // value is not kept because bind is given parent directly and finds the new children below
        // it.
        inflater.inflate(R.layout.benchmark_summary, parent);
        return bind(parent);
    }

    /**
     * Each view is searched for below rootView in field order, and the first one not found ends
     * the search. For example, if card_layout, rank_text and benchmark_name_text are found but
     * handicap_text is not, id still holds R.id.handicap_text when the block is left, no later id
     * is searched, and the exception names handicap_text. A view found under the right id but of
     * another class fails with a ClassCastException on assignment instead of this error.
     */
    @NonNull
    public static BenchmarkSummaryBinding2 bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error below.
        int id;
        // Leaving this labeled block by break skips the return, so the only path past its closing
        // brace is the throw; finishing the block normally always returns from inside it.
        missingId: {
            // id is reassigned before each lookup, so at the moment of any break it names the view
            // that was just being searched for.
            id = R.id.card_layout;
            RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.rank_text;
            RobotoCondensedMediumTextView rankText = ViewBindings.findChildViewById(rootView, id);
            if (rankText == null) {
                break missingId;
            }

            id = R.id.benchmark_name_text;
            RobotoCondensedMediumTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.handicap_text;
            RobotoCondensedMediumTextView handicapText = ViewBindings.findChildViewById(rootView, id);
            if (handicapText == null) {
                break missingId;
            }

            id = R.id.score_text;
            RobotoCondensedMediumTextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.par_text;
            RobotoCondensedMediumTextView parText = ViewBindings.findChildViewById(rootView, id);
            if (parText == null) {
                break missingId;
            }

            id = R.id.net_text;
            RobotoCondensedMediumTextView netText = ViewBindings.findChildViewById(rootView, id);
            if (netText == null) {
                break missingId;
            }

            id = R.id.gross_text;
            RobotoCondensedMediumTextView grossText = ViewBindings.findChildViewById(rootView, id);
            if (grossText == null) {
                break missingId;
            }

            id = R.id.hole_text;
            RobotoCondensedMediumTextView holeText = ViewBindings.findChildViewById(rootView, id);
            if (holeText == null) {
                break missingId;
            }

            id = R.id.strokes_text;
            RobotoCondensedMediumTextView strokesText = ViewBindings.findChildViewById(rootView, id);
            if (strokesText == null) {
                break missingId;
            }

            id = R.id.putts_text;
            RobotoCondensedMediumTextView puttsText = ViewBindings.findChildViewById(rootView, id);
            if (puttsText == null) {
                break missingId;
            }

            id = R.id.points_text;
            RobotoCondensedMediumTextView pointsText = ViewBindings.findChildViewById(rootView, id);
            if (pointsText == null) {
                break missingId;
            }

            id = R.id.rating_text;
            RobotoCondensedMediumTextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.time_text;
            RobotoCondensedMediumTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.blur_mask;
            BenchmarkBlurMaskView blurMask = ViewBindings.findChildViewById(rootView, id);
            if (blurMask == null) {
                break missingId;
            }

            id = R.id.left_value;
            RobotoCondensedMediumTextView leftValue = ViewBindings.findChildViewById(rootView, id);
            if (leftValue == null) {
                break missingId;
            }

            id = R.id.center_value;
            RobotoCondensedMediumTextView centerValue = ViewBindings.findChildViewById(rootView, id);
            if (centerValue == null) {
                break missingId;
            }

            id = R.id.right_value;
            RobotoCondensedMediumTextView rightValue = ViewBindings.findChildViewById(rootView, id);
            if (rightValue == null) {
                break missingId;
            }

            id = R.id.top_value;
            RobotoCondensedMediumTextView topValue = ViewBindings.findChildViewById(rootView, id);
            if (topValue == null) {
                break missingId;
            }

            id = R.id.bottom_value;
            RobotoCondensedMediumTextView bottomValue = ViewBindings.findChildViewById(rootView, id);
            if (bottomValue == null) {
                break missingId;
            }

            id = R.id.summary_text;
            RobotoCondensedMediumTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.benchmark_footer_text;
            RobotoCondensedMediumTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.date_text;
            RobotoCondensedMediumTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // Looked up as a TextView, matching the field type, so this step accepts a wider range
            // of classes than the steps around it.
            id = R.id.benchmark_caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.badge_text;
            RobotoCondensedMediumTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.extra_one;
            RobotoCondensedMediumTextView extraOne = ViewBindings.findChildViewById(rootView, id);
            if (extraOne == null) {
                break missingId;
            }

            id = R.id.extra_two;
            RobotoCondensedMediumTextView extraTwo = ViewBindings.findChildViewById(rootView, id);
            if (extraTwo == null) {
                break missingId;
            }

            id = R.id.extra_three;
            RobotoCondensedMediumTextView extraThree = ViewBindings.findChildViewById(rootView, id);
            if (extraThree == null) {
                break missingId;
            }

            // Reached only when all 28 lookups found a view, so none of the constructor's @NonNull
            // arguments is null here; rootView is passed on uncast.
            return new BenchmarkSummaryBinding2(rootView, cardLayout, rankText, nameText, handicapText, scoreText, parText, netText, grossText, holeText, strokesText, puttsText, pointsText, ratingText, timeText, blurMask, leftValue, centerValue, rightValue, topValue, bottomValue, summaryText, footerText, dateText, captionText, badgeText, extraOne, extraTwo, extraThree);
        }
        // Reached only by a break. getResourceName turns the integer id into its resource name for
        // the message, and it would throw Resources.NotFoundException instead if the id had no
        // name in these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
