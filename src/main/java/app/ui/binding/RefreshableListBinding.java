/*
 * Gives typed access to a refreshable list layout: a RecyclerView inside a refresh layout, an
 * empty-state view, and a retry view. inflate builds the tree and calls bind. bind requires the
 * list, refresh layout and empty view, then casts the root to FrameLayout. The constructor looks
 * up the retry view on its own, so bind does not depend on it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class RefreshableListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final DefaultView retryview;

  private RefreshableListBinding(@NonNull FrameLayout root, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView emptyView) {
    this.root = root;
    // retryview is found under the root here and is not among bind's required checks, so layouts
    // without it still bind.
    this.retryview = ViewBindings.findChildViewById(root, R.id.retryview);
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds3.refreshable_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshableListBinding bind(@NonNull View rootView) {
    int id;
    // If refresh_list is found but refresh_layout is not, the break leaves id as refresh_layout,
    // and that name appears in the exception.
    missingId: {
      id = ResourceIds2.refresh_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds2.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds2.empty_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new RefreshableListBinding((FrameLayout) rootView, list, refreshLayout, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
