/*
 * Connects the leaderboard screen's views to typed fields. inflate builds
 * R.layout.leaderboard_leaderboard2 and calls bind, which looks up nine children in a fixed order,
 * stops at the first one absent and throws naming its id. Three more views are looked up in the
 * private constructor instead. The root must be a FrameLayout, because bind casts it, and this
 * class offers only the inflate form that takes a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldalin.i8birdies.R;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.leaderboard.LeaderboardFilterView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.ShadowLayout;

/**
 * Binds R.layout.leaderboard_leaderboard2. All nine children are required.
 */
public final class LeaderboardBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShadowLayout shadow;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LeaderboardFilterView filterView;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ImageView bottomFloatView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final DefaultView retryView;

    /**
     * Takes the nine views bind has already checked, in the order bind passes them, and finds
     * three more itself from rootView.
     */
    private LeaderboardBinding2(@NonNull FrameLayout rootView, @NonNull ShadowLayout shadow,
            @NonNull AppBarLayout appBar, @NonNull ImageView headerImage,
            @NonNull FrameLayout contentFrame, @NonNull LeaderboardFilterView filterView,
            @NonNull LinearLayout bottomBar, @NonNull DefaultView emptyView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        // These three fields are looked up here rather than in bind, so their ids are not part of
        // the missing-view check. findChildViewById returns null for an id it cannot find under
        // the root.
        this.bottomFloatView = ViewBindings.findChildViewById(rootView, R.id.bottomFloatView);
        this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.shadow = shadow;
        this.appBar = appBar;
        this.headerImage = headerImage;
        this.contentFrame = contentFrame;
        this.filterView = filterView;
        this.bottomBar = bottomBar;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LeaderboardBinding2 bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.shadowLayout;
            ShadowLayout shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.filterView;
            LeaderboardFilterView filterView = ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            // refreshLayout is checked before emptyView and bottomBar, although the constructor
            // takes it after them; only this check order decides which id a failure reports. For
            // example, if both emptyView and bottomBar are absent, the exception names
            // R.id.emptyView, the first of them tried.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.emptyView;
            DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            // The pager is found under R.id.viewPager.
            id = R.id.viewPager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Argument order must follow the constructor's parameter list, which ends with
            // bottomBar, emptyView, refreshLayout and then pager.
            return new LeaderboardBinding2((FrameLayout) rootView, shadow, appBar, headerImage,
                    contentFrame, filterView, bottomBar, emptyView, refreshLayout, pager);
        }
        // Reached only through a break; getResourceName turns the int id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LeaderboardBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root against the parent's
        // layout params. When attachToParent is true, addView then attaches it, so parent must not
        // be null in that case.
        View root = inflater.inflate(R.layout.leaderboard_leaderboard2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
