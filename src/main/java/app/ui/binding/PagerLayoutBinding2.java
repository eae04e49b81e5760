/*
 * Binds the pager_layout_pagerlayout2 layout, a RelativeLayout holding a ViewPager2 and indicator
 * layouts. bind requires indicator_layout and pager and reports the first one missing by resource
 * name, while the constructor looks up indicatorContainer by ID with no such check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.raldalin.i8birdies.R;

public final class PagerLayoutBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout indicatorContainer;

  private PagerLayoutBinding2(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout indicatorLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    // indicatorContainer comes from the camel-case ID indicatorContainer, separate from the
    // indicator_layout ID behind indicatorLayout, and bind does not require it.
    this.indicatorContainer = ViewBindings.findChildViewById(rootView, R.id.indicatorContainer);
    this.indicatorLayout = indicatorLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_layout_pagerlayout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before pager, so a layout lacking both reports indicator_layout.
      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when both children were found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new PagerLayoutBinding2((RelativeLayout) rootView, indicatorLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
