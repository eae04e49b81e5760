package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.raldalin.i8birdies.school.indoor.widget.SwipeableViewPager;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

public final class TabbedPagerBinding2 implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DefaultView emptyView;

    /**
     * Found under ViewIds.mainPanel, which ImprovementTrendBinding casts to RoundedLinearLayout;
     * here the same id constant is cast to the Material TabLayout.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final SwipeableViewPager viewPager;

    private TabbedPagerBinding2(
      @NonNull ConstraintLayout rootView,
      @NonNull DefaultView emptyView,
      @NonNull TabLayout tabLayout,
      @NonNull TitleView titleView,
      @NonNull SwipeableViewPager viewPager
    )
    {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static TabbedPagerBinding2 bind(@NonNull View rootView)
    {
        // id tracks the current lookup, so the throw below names the first view that was not
        // found.
        int id = ViewIds.emptyView;
        DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = ViewIds.mainPanel;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = ViewIds.titleView;
                TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = ViewIds.viewPager;
                    SwipeableViewPager viewPager = (SwipeableViewPager) ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // Reached only when all four views exist. The root is cast to
                        // ConstraintLayout at this point.
                        return new TabbedPagerBinding2(
                          (ConstraintLayout) rootView,
                          emptyView,
                          tabLayout,
                          titleView,
                          viewPager
                        );
                    }
                }
            }
        }

        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabbedPagerBinding2 inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parentViewGroup,
      boolean parentAttachable
    )
    {
        // attachToRoot is false, so a non-null parent only supplies layout parameters.
        View rootView = inflater.inflate(
          LayoutIds.tabbedPager,
          parentViewGroup,
          false
        );
        // parentViewGroup must be non-null when parentAttachable is true.
        if (parentAttachable) {
            parentViewGroup.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }
}
