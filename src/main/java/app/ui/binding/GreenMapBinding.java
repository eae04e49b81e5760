package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.MaxHeightNestedScrollView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.premium.view.PremiumDescriptionComponent;
import com.raldalin.i8birdies.scoring.green3d.Green2DView;
import com.raldalin.i8birdies.scoring.green3d.Green3DView;
import com.raldalin.i8birdies.scoring.green3d.GreenMapTitleView;

/**
 * Holds typed references to the green_map layout's thirteen required children plus its FrameLayout
 * root. All are resolved once in bind, and none is null afterwards.
 */
public final class GreenMapBinding implements ViewBinding {

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final Green2DView green2DView;

    @NonNull
    public final Green3DView green3DView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final MaxHeightNestedScrollView scrollView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final GreenMapTitleView mapTitle;

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final PremiumDescriptionComponent premiumDescription;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Green2DView green2DLayout;

    @NonNull
    public final Green3DView green3DLayout;

    @NonNull
    public final View loading;

    @NonNull
    public final TextView plansIntro;

    @NonNull
    public final GreenMapTitleView titleLayout;

    @NonNull
    public final View viewAllPlans;

    /**
     * The parameters follow the lookup order in bind, not the field order. Five are TextViews, so
     * a mismatched position would compile and silently bind the wrong text.
     */
    private GreenMapBinding(@NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout,
            @NonNull Green2DView green2DView, @NonNull Green3DView green3DView,
            @NonNull FrameLayout frameLayout2, @NonNull ProgressBar progressBar,
            @NonNull TextView textView, @NonNull PremiumDescriptionComponent premiumDescriptionComponent,
            @NonNull RoundedTextView roundedTextView, @NonNull
            MaxHeightNestedScrollView maxHeightNestedScrollView, @NonNull TextView textView2, @NonNull GreenMapTitleView greenMapTitleView,
            @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootFrame = frameLayout;
        this.contentLayout = constraintLayout;
        this.green2DView = green2DView;
        this.green3DView = green3DView;
        this.progressFrame = frameLayout2;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.premiumDescription = premiumDescriptionComponent;
        this.badgeText = roundedTextView;
        this.scrollView = maxHeightNestedScrollView;
        this.subtitleText = textView2;
        this.mapTitle = greenMapTitleView;
        this.captionText = textView3;
        this.footerText = textView4;
        this.green2DLayout = green2DView;
        this.green3DLayout = green3DView;
        this.loading = ViewBindings.findChildViewById(frameLayout, R.id.loading);
        this.plansIntro = ViewBindings.findChildViewById(frameLayout, R.id.plansIntro);
        this.titleLayout = mapTitle;
        this.viewAllPlans = ViewBindings.findChildViewById(frameLayout, R.id.viewAllPlans);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootFrame;
    }

    @NonNull
    public static GreenMapBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with the parent only for layout params. When z is true the view is added
     * afterwards, and z true with a null parent throws NullPointerException.
     */
    @NonNull
    public static GreenMapBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.green_map, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each child in a fixed order. i is set before every lookup so that the exception
     * names the first id not found.
     */
    @NonNull
    public static GreenMapBinding bind(@NonNull View view) {
        // Several ids carry a green prefix that the fields drop: greenContentLayout,
        // greenTitleText, greenBadgeText and greenFooterText.
        int i = R.id.greenContentLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.green2DView;
            Green2DView green2DView = (Green2DView) ViewBindings.findChildViewById(view, i);
            if (green2DView != null) {
                i = R.id.green3DView;
                Green3DView green3DView = (Green3DView) ViewBindings.findChildViewById(view, i);
                if (green3DView != null) {
                    i = R.id.progressFrame;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frameLayout != null) {
                        i = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                        if (progressBar != null) {
                            i = R.id.greenTitleText;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = R.id.premiumDescription;
                                PremiumDescriptionComponent premiumDescriptionComponent = (PremiumDescriptionComponent) ViewBindings.findChildViewById(view, i);
                                if (premiumDescriptionComponent != null) {
                                    i = R.id.greenBadgeText;
                                    RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, i);
                                    if (roundedTextView != null) {
                                        i = R.id.scrollView;
                                        MaxHeightNestedScrollView maxHeightNestedScrollView = (MaxHeightNestedScrollView) ViewBindings.findChildViewById(view, i);
                                        if (maxHeightNestedScrollView != null) {
                                            // subtitleText is bound from the noteText id.
                                            i = R.id.noteText;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                i = R.id.mapTitle;
                                                GreenMapTitleView greenMapTitleView = (GreenMapTitleView) ViewBindings.findChildViewById(view, i);
                                                if (greenMapTitleView != null) {
                                                    // captionText is bound from the labelText id.
                                                    i = R.id.labelText;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView3 != null) {
                                                        i = R.id.greenFooterText;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView4 != null) {
                                                            // The root is cast to FrameLayout only after every
                                                            // child is found. Any other root type throws
                                                            // ClassCastException here.
                                                            return new GreenMapBinding((FrameLayout) view, constraintLayout, green2DView, green3DView, frameLayout, progressBar, textView, premiumDescriptionComponent, roundedTextView, maxHeightNestedScrollView, textView2, greenMapTitleView, textView3, textView4);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup, with i still holding the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
