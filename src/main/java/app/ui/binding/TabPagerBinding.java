/*
 * Binds the widget_tab_pager layout, rooted in a ConstraintLayout, around a tab strip and a
 * swipeable pager. bind requires only tabs and pager and throws naming the first one missing. The
 * constructor fills addIv, backIv, retryView, tabLayout and viewPager with lookups that bind never
 * checks. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.raldalin.i8birdies.school.indoor.widget.SwipeableViewPager;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import com.raldalin.i8birdies.view.DefaultView;
import androidx.viewpager.widget.ViewPager;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final SwipeableViewPager pager;

    @NonNull
    public final ImageView addIv;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final DefaultView retryView;

    /**
     * tabLayout and viewPager come from ids tabLayout and viewPager, distinct from the checked
     * tabs and pager, so they are null when the layout has only the latter.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final SwipeableViewPager viewPager;

    private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs, @NonNull SwipeableViewPager pager) {
        this.rootView = rootView;
        // None of these five lookups is checked, so any absent id leaves its field null, and a
        // view of the wrong type throws ClassCastException in the constructor.
        this.addIv = ViewBindings.findChildViewById(rootView, R.id.addIv);
        this.backIv = ViewBindings.findChildViewById(rootView, R.id.backIv);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        this.viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // With tabs missing, the break fires before pager is looked up, so the message names tabs
        // even if pager is also missing.
        missingId: {
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.pager;
            SwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            return new TabPagerBinding((ConstraintLayout) rootView, tabs, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached only through the addView below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TabPagerBinding.bind(root);
    }
}
