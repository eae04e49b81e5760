/*
 * Binds the tabbed_pager layout, rooted in a ConstraintLayout, which carries an icon, a TitleView,
 * a DefaultView, a TabLayout and a ViewPager2. bind requires five views and throws on the first
 * missing one. The constructor also looks up close, manage, retryView, tabLayout and viewPager
 * without checking them, so those fields may be null. Two pairs of fields share a type but come
 * from different ids: tabs and tabLayout, and pager and viewPager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.ui.view.TitleView;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final View close;

  @NonNull
  public final View manage;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private TabbedPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull TitleView titleView, @NonNull DefaultView defaultView,
      @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    // These five lookups are unchecked, so code reading close, manage, retryView, tabLayout or
    // viewPager has to allow for null.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.manage = ViewBindings.findChildViewById(rootView, R.id.manage);
    this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
    this.tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
    this.viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
    this.iconView = iconView;
    this.titleView = titleView;
    this.defaultView = defaultView;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the ConstraintLayout root, because attachToRoot is false.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Checks run in the order left_icon, title_view, default_view, tabs, pager. For example, a
    // layout with no tabs and no pager reports tabs.
    missingId: {
      // The icon is read from left_icon, the same id name that ImageCardBinding reads. Each
      // binding searches only its own root, so the two do not clash.
      id = R.id.left_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // All five required views are non-null here; the cast still needs the root to be a
      // ConstraintLayout.
      return new TabbedPagerBinding((ConstraintLayout) rootView, iconView, titleView, defaultView,
          tabs, pager);
    }
    // Converts the last checked id into its resource name for the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
