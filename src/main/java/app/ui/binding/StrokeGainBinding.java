/*
 * Binds a layout whose root is a ConstraintLayout. bind requires nine children in a fixed order
 * (five rounded value texts, a distribution view, a category LinearLayout, a bar frame and a title
 * view) and throws naming the first one that is absent. The constructor also looks up seven more
 * children by id with no check, so baselineTv, benchmarkTv, categoryDistributionView, premiumTv,
 * sampleLayout, totalTv and teeToGreenTv are null whenever the layout lacks them. Both inflate
 * methods inflate ResourceIds3.strokeGain and go through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.stats.strokegained.widget.StrokeGainCategoryDistributionView;
import com.raldalin.i8birdies.ui.view.TitleView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class StrokeGainBinding
implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * firstValueText, secondValueText, thirdValueText, fourthValueText and fifthValueText are all
     * RoundedTextViews. Only their order in bind and in the constructor tells them apart.
     */
    @NonNull
    public final RoundedTextView firstValueText;
    @NonNull
    public final RoundedTextView secondValueText;
    /**
     * The required view found under strokeGainDistribution. categoryDistributionView below has the
     * same type but is filled by its own lookup, so the two fields are not interchangeable.
     */
    @NonNull
    public final StrokeGainCategoryDistributionView distributionView;
    @NonNull
    public final LinearLayout categoryLayout;
    @NonNull
    public final RoundedTextView thirdValueText;
    @NonNull
    public final FrameLayout barFrame;
    @NonNull
    public final RoundedTextView fourthValueText;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final RoundedTextView fifthValueText;

    /**
     * baselineTv through sampleLayout are set in the constructor by lookups with no null check.
     * Each is null when the root has no child with that id.
     */
    @NonNull
    public final TextView baselineTv;

    @NonNull
    public final TextView benchmarkTv;

    @NonNull
    public final StrokeGainCategoryDistributionView categoryDistributionView;

    @NonNull
    public final TextView premiumTv;

    @NonNull
    public final View sampleLayout;

    public final TextView totalTv;

    public final TextView teeToGreenTv;

    /**
     * Parameters follow bind's lookup order. The five RoundedTextViews are at positions two,
     * three, six, eight and ten, so swapping two of them still compiles but puts the values on the
     * wrong views.
     */
    private StrokeGainBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RoundedTextView roundedTextView, @NonNull RoundedTextView roundedTextView2, @NonNull StrokeGainCategoryDistributionView strokeGainCategoryDistributionView, @NonNull LinearLayout linearLayout, @NonNull RoundedTextView roundedTextView3, @NonNull FrameLayout frameLayout, @NonNull RoundedTextView roundedTextView4, @NonNull TitleView titleView, @NonNull RoundedTextView roundedTextView5) {
        this.rootView = constraintLayout;
        // The class of each lookup comes from the field it is assigned to. A child with the right
        // id but another class throws ClassCastException here instead of leaving null.
        this.baselineTv = ViewBindings.findChildViewById(constraintLayout, R.id.baselineTv);
        this.benchmarkTv = ViewBindings.findChildViewById(constraintLayout, R.id.benchmarkTv);
        this.categoryDistributionView = ViewBindings.findChildViewById(constraintLayout, R.id.categoryDistributionView);
        this.premiumTv = ViewBindings.findChildViewById(constraintLayout, R.id.premiumTv);
        this.sampleLayout = ViewBindings.findChildViewById(constraintLayout, R.id.sampleLayout);
        this.totalTv = ViewBindings.findChildViewById(constraintLayout, R.id.totalTv);
        this.teeToGreenTv = ViewBindings.findChildViewById(constraintLayout, R.id.teeToGreenTv);
        this.firstValueText = roundedTextView;
        this.secondValueText = roundedTextView2;
        this.distributionView = strokeGainCategoryDistributionView;
        this.categoryLayout = linearLayout;
        this.thirdValueText = roundedTextView3;
        this.barFrame = frameLayout;
        this.fourthValueText = roundedTextView4;
        this.titleView = titleView;
        this.fifthValueText = roundedTextView5;
    }

    @NonNull
    public static StrokeGainBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress. For example, if the first three views
        // are found and strokeGainCategoryLayout is not, control falls through to the throw, the
        // message names strokeGainCategoryLayout, and the remaining five are never looked up.
        int id = ResourceIds2.strokeGainFirstValue;
        RoundedTextView roundedTextView = (RoundedTextView)ViewBindings.findChildViewById(view, id);
        if (roundedTextView != null) {
            id = ResourceIds2.strokeGainSecondValue;
            RoundedTextView roundedTextView2 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
            if (roundedTextView2 != null) {
                id = ResourceIds2.strokeGainDistribution;
                StrokeGainCategoryDistributionView strokeGainCategoryDistributionView = (StrokeGainCategoryDistributionView)ViewBindings.findChildViewById(view, id);
                if (strokeGainCategoryDistributionView != null) {
                    id = ResourceIds2.strokeGainCategoryLayout;
                    LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = ResourceIds2.strokeGainThirdValue;
                        RoundedTextView roundedTextView3 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
                        if (roundedTextView3 != null) {
                            id = ResourceIds2.strokeGainBarFrame;
                            FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
                            if (frameLayout != null) {
                                id = ResourceIds2.strokeGainFourthValue;
                                RoundedTextView roundedTextView4 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
                                if (roundedTextView4 != null) {
                                    id = ResourceIds2.strokeGainTitle;
                                    // A TitleView is the eighth check, so a layout without it
                                    // reports strokeGainTitle even if strokeGainFifthValue is also
                                    // absent.
                                    TitleView titleView = (TitleView)ViewBindings.findChildViewById(view, id);
                                    if (titleView != null) {
                                        id = ResourceIds2.strokeGainFifthValue;
                                        RoundedTextView roundedTextView5 = (RoundedTextView)ViewBindings.findChildViewById(view, id);
                                        if (roundedTextView5 != null) {
                                            // Reached only once all nine checks pass. Casting the
                                            // root to ConstraintLayout throws ClassCastException
                                            // if the root is another type.
                                            return new StrokeGainBinding((ConstraintLayout)view, roundedTextView, roundedTextView2, strokeGainCategoryDistributionView, linearLayout, roundedTextView3, frameLayout, roundedTextView4, titleView, roundedTextView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the integer id of the last lookup tried into its resource name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static StrokeGainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attachment, so the caller must place the returned root in a
        // container.
        return StrokeGainBinding.inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static StrokeGainBinding inflateInto(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false so that bind receives the inflated root. The
        // view is attached below only when asked, which needs a non-null viewGroup.
        View view = layoutInflater.inflate(ResourceIds3.strokeGain, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return StrokeGainBinding.bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view bind received and cast, so its children match the fields above.
        return this.rootView;
    }
}
