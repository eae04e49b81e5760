/*
 * Binds a layout with a LinearLayout root that holds a tab strip, a ViewPager2 and a title widget;
 * all three are required. inflate builds the layout detached from any parent and adds it only when
 * asked. bind then checks tabLayout, viewTitleWidget and viewPager in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RoundedTextView;

public final class PagerLayoutBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RoundedTextView viewTitleWidget;

  private PagerLayoutBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull RoundedTextView viewTitleWidget) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewTitleWidget = viewTitleWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding3 bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.viewTitleWidget;
      RoundedTextView viewTitleWidget = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleWidget == null) {
        break missingId;
      }

      id = ResourceIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups succeed. A root of another type
      // therefore fails with a ClassCastException, not with the missing-view message.
      return new PagerLayoutBinding3((LinearLayout) rootView, tabLayout, viewPager, viewTitleWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PagerLayoutBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached.
    // The caller adds getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent is used only to build the root's
    // layout params. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(LayoutIds.pagerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
