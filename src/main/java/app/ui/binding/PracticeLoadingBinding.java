/*
 * Binds a FrameLayout-rooted practice layout. inflate creates it and passes the root to bind,
 * which requires six children in a fixed order and throws with the name of the first one missing.
 * The constructor resolves five more views from the root, and these are not part of bind's check.
 * Only the three-argument inflate exists here, so callers always state the parent and whether to
 * attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.practice.view.LikeCommentSuggestionCountView;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.MyProgressBar;
import com.airbnb.lottie.LottieAnimationView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Instances are created only through bind, and each view reference is final.
 */
public final class PracticeLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LoadingTextView loadingText;

    @NonNull
    public final LikeCommentSuggestionCountView likeCommentCountView;

    @NonNull
    public final MyProgressBar progressBar;

    @NonNull
    public final LinearLayout progressContainer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RoundedTextView actionButton;

    /**
     * The five fields from actionButton to votesCountView are filled in the constructor by
     * searching the root. The lookup's generic return type lets each be assigned to its declared
     * type without a written cast.
     */
    @NonNull
    public final LottieAnimationView loadingView;

    @NonNull
    public final View pastPracticeLayout;

    @NonNull
    public final RoundedTextView secondaryButton;

    /**
     * Has the same type as likeCommentCountView but comes from a different id, and unlike it is
     * not required by bind.
     */
    @NonNull
    public final LikeCommentSuggestionCountView votesCountView;

    private PracticeLoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull LinearLayout progressContainer,
            @NonNull MyProgressBar progressBar, @NonNull LoadingTextView loadingText,
            @NonNull LikeCommentSuggestionCountView likeCommentCountView) {
        this.rootView = rootView;
        this.actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
        this.loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
        this.pastPracticeLayout = ViewBindings.findChildViewById(rootView, R.id.pastPracticeLayout);
        this.secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
        this.votesCountView = ViewBindings.findChildViewById(rootView, R.id.votesCountView);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
        this.likeCommentCountView = likeCommentCountView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PracticeLoadingBinding bind(@NonNull View rootView) {
        // Lookups run title, subtitle, progress container, progress bar, loading text, then the
        // count view, with id updated before each. If the progress bar is absent, the exception
        // names resIdPracticeProgressBar and the last two lookups never run.
        int id = ResourceIds2.resIdPracticeTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds2.resIdPracticeSubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = ResourceIds2.resIdPracticeProgressContainer;
                LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (progressContainer != null) {
                    id = ResourceIds2.resIdPracticeProgressBar;
                    MyProgressBar progressBar = (MyProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = ResourceIds2.resIdPracticeLoadingText;
                        LoadingTextView loadingText = (LoadingTextView) ViewBindings.findChildViewById(rootView, id);
                        if (loadingText != null) {
                            id = ResourceIds2.resIdPracticeLikeCount;
                            LikeCommentSuggestionCountView likeCommentCountView =
                                    (LikeCommentSuggestionCountView) ViewBindings.findChildViewById(rootView, id);
                            if (likeCommentCountView != null) {
                                // Casting to FrameLayout means a layout with any other root type
                                // throws ClassCastException here.
                                return new PracticeLoadingBinding(
                                        (FrameLayout) rootView,
                                        titleText,
                                        subtitleText,
                                        progressContainer,
                                        progressBar,
                                        loadingText,
                                        likeCommentCountView);
                            }
                        }
                    }
                }
            }
        }
        // The id left from the failed step is resolved to its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PracticeLoadingBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without
        // attaching. Attaching happens below only if asked, and then parent must not be null.
        View root = inflater.inflate(ResourceIds3.resIdPracticeLoadingLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is called after any attach, so a missing child throws after the root is already in
        // the parent.
        return bind(root);
    }
}
