/*
 * Gives typed access to the views of the homeTabs layout, whose root is a FrameLayout. Both
 * inflate overloads build the layout and pass its root to bind; code that already has the view
 * calls bind directly. bind looks up seven required children in a fixed order and stops at the
 * first one missing, throwing with that id's resource name. The private constructor then stores
 * them and also looks up retryview, which bind does not require, so only the seven checked views
 * decide whether binding succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.school.iq.view.AiRobotFloatButton;
import com.raldalin.i8birdies.school.iq.view.DailyQuizView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class HomeTabsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AiRobotFloatButton aiRobotButton;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final DailyQuizView quizView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final DefaultView defaultView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Unlike the other views, this one is not a condition for bind to succeed.
     */
    @NonNull
    public final DefaultView retryview;

    private HomeTabsBinding(@NonNull FrameLayout rootView, @NonNull AiRobotFloatButton aiRobotButton, @NonNull AppBarLayout appBar, @NonNull DailyQuizView quizView, @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView defaultView, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        // This lookup runs against the same root that bind searched, but its result is never
        // checked.
        this.retryview = ViewBindings.findChildViewById(rootView, R.id.retryview);
        this.aiRobotButton = aiRobotButton;
        this.appBar = appBar;
        this.quizView = quizView;
        this.refreshLayout = refreshLayout;
        this.defaultView = defaultView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout params and stays
        // detached.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static HomeTabsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params here; attaching happens below when requested.
        View root = inflater.inflate(R.layout.homeTabs, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, otherwise
            // NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static HomeTabsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is assigned before its lookup so that a break leaves id naming the first
            // missing view, checked from aiRobotButton through appBar, quizView, refreshLayout,
            // defaultView, tabLayout to viewPager.
            id = R.id.aiRobotButton;
            AiRobotFloatButton aiRobotButton = (AiRobotFloatButton)ViewBindings.findChildViewById(rootView, id);
            if (aiRobotButton == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.quizView;
            DailyQuizView quizView = (DailyQuizView)ViewBindings.findChildViewById(rootView, id);
            if (quizView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            // Each cast assumes the view under that id has this class; a view of another class
            // throws ClassCastException rather than the missing-id message.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.defaultView;
            DefaultView defaultView = (DefaultView)ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager)ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException only after all seven
            // lookups succeed.
            return new HomeTabsBinding((FrameLayout)rootView, aiRobotButton, appBar, quizView, refreshLayout, defaultView, tabLayout, viewPager);
        }
        // Builds the message from the resource name of the id left by the break, e.g. one ending
        // in id/tabLayout when only the tab layout is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
