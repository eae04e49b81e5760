/*
 * Binds the tab_pager3 layout, a LinearLayout holding two icons, a TabLayout and a
 * SwipeableViewPager, to typed fields. Both inflate overloads build the tree and pass its root to
 * bind. bind looks up all four views in a fixed order and passes them to the constructor, or
 * throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.google.android.material.tabs.TabLayout;
import com.raldalin.i8birdies.school.indoor.widget.SwipeableViewPager;

public final class TabPagerBinding3 implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout after all four lookups succeed, so a root of another
     * type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final SwipeableViewPager viewPager;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final ImageView endIcon;

    /**
     * The parameters follow bind's lookup order. The two ImageView parameters come first, so
     * swapping startIcon and endIcon would compile unnoticed.
     */
    private TabPagerBinding3(@NonNull LinearLayout rootView, @NonNull ImageView startIcon, @NonNull ImageView endIcon,
            @NonNull TabLayout tabLayout, @NonNull SwipeableViewPager viewPager) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding3 bind(@NonNull View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            // Lookups run start_icon, end_icon, tab_layout, view_pager. If end_icon and view_pager
            // are both absent, the message names end_icon.
            id = R.id.start_icon;
            ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = R.id.end_icon;
            ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            SwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Every field is guaranteed non-null here, because each lookup above breaks out on
            // null.
            return new TabPagerBinding3((LinearLayout) rootView, startIcon, endIcon, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without parent-generated layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes the layout params. The addView below
        // attaches when requested and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.tab_pager3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TabPagerBinding3.bind(root);
    }
}
