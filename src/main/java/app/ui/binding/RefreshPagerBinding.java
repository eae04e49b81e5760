/*
 * Binds a layout whose root is itself a SmartRefreshLayout wrapping a ViewPager2. inflate builds
 * the tree and bind checks that the pager exists before constructing the binding. The refresh
 * layout needs no lookup because it is the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.R;

public final class RefreshPagerBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 pagerView;

  private RefreshPagerBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager2 pagerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.pagerView = pagerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.j0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshPagerBinding bind(@NonNull View rootView) {
    // The root is cast up front and reused as refreshLayout, so refreshLayout and getRoot() are
    // the same object. A root of another class throws ClassCastException before the pager lookup
    // runs.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    int id;
    // The pager is the only required child, so its id is the only one the exception can report.
    missingId: {
      id = R.id.i70;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      return new RefreshPagerBinding((SmartRefreshLayout) rootView, refreshLayout, pagerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
