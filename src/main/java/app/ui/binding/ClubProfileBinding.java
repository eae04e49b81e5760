/*
 * Binds the activity_club_profile layout, whose root is a RelativeLayout, to typed fields. bind
 * checks nineteen required ids in a fixed order. Four of them are included layouts, and each is
 * bound immediately with RoundedCardBinding9.bind, so those fields hold nested bindings rather
 * than raw views. The private constructor then looks up thirteen more ids without checks, wrapping
 * four of them in RoundedCardBinding through cardOf. Both inflate overloads end in bind, so a
 * missing required view surfaces as an exception before any instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileActionbar;
import com.raldalin.i8birdies.events.RecommendedEventsView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SmartRefreshLightHeader;
import android.widget.TextView;

public final class ClubProfileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ClubProfileActionbar clubProfileActionbar;

    @NonNull
    public final RemoteImageView remoteImage;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RoundedTextView firstRoundedText;

    @NonNull
    public final RoundedTextView secondRoundedText;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * This field holds the binding of an included layout, not the included view itself. Reach its
     * views through that binding's own fields.
     */
    @NonNull
    public final RoundedCardBinding9 firstIncludedItem;

    @NonNull
    public final RoundedCardBinding9 secondIncludedItem;

    @NonNull
    public final RoundedCardBinding9 thirdIncludedItem;

    @NonNull
    public final RoundedLinearLayout roundedContainer;

    @NonNull
    public final LinearLayout contentLinearLayout;

    @NonNull
    public final RecommendedEventsView recommendedEvents;

    @NonNull
    public final SmartRefreshLightHeader refreshHeader;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final LinearLayoutCompat compatLinearLayout;

    @NonNull
    public final DrawableCenterTextView drawableCenterText;

    @NonNull
    public final RoundedCardBinding9 lastIncludedItem;

    /**
     * This field and the other unchecked fields up to setHomeCourse are looked up in the
     * constructor, not in bind. Each is null when the tree lacks its id.
     */
    @NonNull
    public final TextView createEventByEmptyTv;

    @NonNull
    public final TextView createEventTv;

    @NonNull
    public final ImageView eventsArrowIm;

    @NonNull
    public final View eventsLayout;

    /**
     * Unlike the four RoundedCardBinding9 fields, this one uses RoundedCardBinding and is built by
     * cardOf. It is null rather than an exception when the include is absent. The same holds for
     * feedPost, followers and support.
     */
    @NonNull
    public final RoundedCardBinding facility;

    @NonNull
    public final RoundedCardBinding feedPost;

    @NonNull
    public final RoundedCardBinding followers;

    @NonNull
    public final View recommendedEventEmptyLayout;

    @NonNull
    public final View recommendedEventLayout;

    @NonNull
    public final DefaultView retryview;

    @NonNull
    public final View scrollContent;

    @NonNull
    public final RoundedCardBinding support;

    @NonNull
    public final View setHomeCourse;

    /**
     * Takes the nineteen verified views and nested bindings from bind. All remaining fields are
     * derived here from lookups under rootView.
     */
    private ClubProfileBinding(@NonNull RelativeLayout rootView, @NonNull ClubProfileActionbar clubProfileActionbar, @NonNull RemoteImageView remoteImage, @NonNull NestedScrollView nestedScrollView, @NonNull RoundedTextView firstRoundedText, @NonNull RoundedTextView secondRoundedText, @NonNull ImageView headerImage, @NonNull FrameLayout contentFrame, @NonNull RoundedCardBinding9 firstIncludedItem, @NonNull RoundedCardBinding9 secondIncludedItem, @NonNull RoundedCardBinding9 thirdIncludedItem, @NonNull RoundedLinearLayout roundedContainer, @NonNull LinearLayout contentLinearLayout, @NonNull RecommendedEventsView recommendedEvents, @NonNull SmartRefreshLightHeader refreshHeader, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull DefaultView defaultView, @NonNull LinearLayoutCompat compatLinearLayout, @NonNull DrawableCenterTextView drawableCenterText, @NonNull RoundedCardBinding9 lastIncludedItem) {
        this.rootView = rootView;
        this.createEventByEmptyTv = ViewBindings.findChildViewById(rootView, R.id.createEventByEmptyTv);
        this.createEventTv = ViewBindings.findChildViewById(rootView, R.id.createEventTv);
        this.eventsArrowIm = ViewBindings.findChildViewById(rootView, R.id.eventsArrowIm);
        this.eventsLayout = ViewBindings.findChildViewById(rootView, R.id.eventsLayout);
        // Each unchecked include is wrapped only when its view was found. An absent view yields a
        // null field.
        this.facility = cardOf(ViewBindings.findChildViewById(rootView, R.id.facility));
        this.feedPost = cardOf(ViewBindings.findChildViewById(rootView, R.id.feedPost));
        this.followers = cardOf(ViewBindings.findChildViewById(rootView, R.id.followers));
        this.recommendedEventEmptyLayout = ViewBindings.findChildViewById(rootView, R.id.recommendedEventEmptyLayout);
        this.recommendedEventLayout = ViewBindings.findChildViewById(rootView, R.id.recommendedEventLayout);
        this.retryview = ViewBindings.findChildViewById(rootView, R.id.retryview);
        this.scrollContent = ViewBindings.findChildViewById(rootView, R.id.scrollContent);
        this.support = cardOf(ViewBindings.findChildViewById(rootView, R.id.support));
        this.clubProfileActionbar = clubProfileActionbar;
        this.remoteImage = remoteImage;
        this.nestedScrollView = nestedScrollView;
        this.firstRoundedText = firstRoundedText;
        this.secondRoundedText = secondRoundedText;
        this.headerImage = headerImage;
        this.contentFrame = contentFrame;
        this.firstIncludedItem = firstIncludedItem;
        this.secondIncludedItem = secondIncludedItem;
        this.thirdIncludedItem = thirdIncludedItem;
        this.roundedContainer = roundedContainer;
        this.contentLinearLayout = contentLinearLayout;
        this.recommendedEvents = recommendedEvents;
        this.refreshHeader = refreshHeader;
        this.smartRefreshLayout = smartRefreshLayout;
        this.defaultView = defaultView;
        this.compatLinearLayout = compatLinearLayout;
        this.drawableCenterText = drawableCenterText;
        this.lastIncludedItem = lastIncludedItem;
        // This is assigned last but, like the other unchecked lookups, depends only on rootView,
        // so its position in the constructor does not matter.
        this.setHomeCourse = ViewBindings.findChildViewById(rootView, R.id.setHomeCourse);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClubProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClubProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout's own root, which
        // bind requires. With true, the inflater would return the parent instead.
        View view = inflater.inflate(R.layout.activity_club_profile, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ClubProfileBinding bind(@NonNull View rootView) {
        // id tracks the id currently being checked, so the exception names the first missing view
        // in lookup order. For example, if both headerImage and contentFrame are absent, the
        // message names headerImage only.
        int id;
        id = R.id.clubProfileActionbar;
        ClubProfileActionbar clubProfileActionbar = ViewBindings.findChildViewById(rootView, id);
        if (clubProfileActionbar != null) {
            id = R.id.remoteImage;
            RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
            if (remoteImage != null) {
                id = R.id.nestedScrollView;
                NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
                if (nestedScrollView != null) {
                    id = R.id.firstRoundedText;
                    RoundedTextView firstRoundedText = ViewBindings.findChildViewById(rootView, id);
                    if (firstRoundedText != null) {
                        id = R.id.secondRoundedText;
                        RoundedTextView secondRoundedText = ViewBindings.findChildViewById(rootView, id);
                        if (secondRoundedText != null) {
                            id = R.id.headerImage;
                            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
                            if (headerImage != null) {
                                id = R.id.contentFrame;
                                FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
                                if (contentFrame != null) {
                                    // Each included view is bound as soon as it is found, before
                                    // the next id is looked up. An exception thrown by
                                    // RoundedCardBinding9.bind is not caught here, so it stops
                                    // bind before later ids are checked.
                                    id = R.id.firstIncludedItem;
                                    View firstIncludedItem = ViewBindings.findChildViewById(rootView, id);
                                    if (firstIncludedItem != null) {
                                        RoundedCardBinding9 firstCardBinding = RoundedCardBinding9.bind(firstIncludedItem);
                                        id = R.id.secondIncludedItem;
                                        View secondIncludedItem = ViewBindings.findChildViewById(rootView, id);
                                        if (secondIncludedItem != null) {
                                            RoundedCardBinding9 secondCardBinding = RoundedCardBinding9.bind(secondIncludedItem);
                                            id = R.id.thirdIncludedItem;
                                            View thirdIncludedItem = ViewBindings.findChildViewById(rootView, id);
                                            if (thirdIncludedItem != null) {
                                                RoundedCardBinding9 thirdCardBinding = RoundedCardBinding9.bind(thirdIncludedItem);
                                                id = R.id.roundedContainer;
                                                RoundedLinearLayout roundedContainer = ViewBindings.findChildViewById(rootView, id);
                                                if (roundedContainer != null) {
                                                    id = R.id.contentLinearLayout;
                                                    LinearLayout contentLinearLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLinearLayout != null) {
                                                        id = R.id.recommendedEvents;
                                                        RecommendedEventsView recommendedEvents = ViewBindings.findChildViewById(rootView, id);
                                                        if (recommendedEvents != null) {
                                                            id = R.id.refreshHeader;
                                                            SmartRefreshLightHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
                                                            if (refreshHeader != null) {
                                                                id = R.id.smartRefreshLayout;
                                                                SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (smartRefreshLayout != null) {
                                                                    id = R.id.defaultView;
                                                                    DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (defaultView != null) {
                                                                        id = R.id.compatLinearLayout;
                                                                        LinearLayoutCompat compatLinearLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (compatLinearLayout != null) {
                                                                            id = R.id.drawableCenterText;
                                                                            DrawableCenterTextView drawableCenterText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (drawableCenterText != null) {
                                                                                id = R.id.lastIncludedItem;
                                                                                View lastIncludedItem = ViewBindings.findChildViewById(rootView, id);
                                                                                if (lastIncludedItem != null) {
                                                                                    RoundedCardBinding9 lastCardBinding = RoundedCardBinding9.bind(lastIncludedItem);
                                                                                    // Reached only after all nineteen lookups succeed.
                                                                                    // The four nested bindings are passed in place of
                                                                                    // their raw views.
                                                                                    return new ClubProfileBinding((RelativeLayout) rootView, clubProfileActionbar, remoteImage, nestedScrollView, firstRoundedText, secondRoundedText, headerImage, contentFrame, firstCardBinding, secondCardBinding, thirdCardBinding, roundedContainer, contentLinearLayout, recommendedEvents, refreshHeader, smartRefreshLayout, defaultView, compatLinearLayout, drawableCenterText, lastCardBinding);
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
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the resource name of the id that failed. A missing
        // smartRefreshLayout gives a message ending in id/smartRefreshLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** An included rounded card, or null when the layout lacks it. */
    private static RoundedCardBinding cardOf(View card) {
        return card != null ? RoundedCardBinding.bind(card) : null;
    }
}
