/*
 * Binds a FrameLayout screen holding a pull-to-refresh list, its empty-state icon and text, a
 * content container and a DefaultView. inflate creates the layout and passes it to bind. bind
 * requires all six child views by id and builds the binding only when every lookup succeeds. On
 * the first missing id it throws a NullPointerException carrying that id's resource name, and the
 * later lookups are not tried.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

public final class RefreshListBinding6 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView emptyIconView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView defaultView;

  private RefreshListBinding6(@NonNull final FrameLayout root,
      @NonNull final ImageView emptyIconView, @NonNull final ConstraintLayout contentLayout,
      @NonNull final TextView emptyTextView, @NonNull final RecyclerView listView,
      @NonNull final SmartRefreshLayout refreshLayout, @NonNull final DefaultView defaultView) {
    this.root = root;
    this.emptyIconView = emptyIconView;
    this.contentLayout = contentLayout;
    this.emptyTextView = emptyTextView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.defaultView = defaultView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshListBinding6 bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // The six lookups run empty_icon, list_content, empty_text, list_recycler, refresh_layout,
    // default_view. If list_content and default_view are both absent, id is left at
    // R.id.list_content and only that is reported.
    missingId: {
      id = R.id.empty_icon;
      final ImageView emptyIconView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (emptyIconView == null) {
        break missingId;
      }

      id = R.id.list_content;
      final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      final TextView emptyTextView = (TextView) ViewBindings.findChildViewById(view, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.list_recycler;
      final RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The found view is cast to SmartRefreshLayout, so a view of another class under
      // refresh_layout throws ClassCastException.
      final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.default_view;
      final DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(view, id);
      if (defaultView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. The children are only referenced, not moved
      // or changed.
      return new RefreshListBinding6((FrameLayout) view, emptyIconView, contentLayout, emptyTextView, listView, refreshLayout, defaultView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This class offers only the three-argument inflate. Callers pass a null parent with false to
   * get a detached root, and true needs a non-null parent.
   */
  @NonNull
  public static RefreshListBinding6 inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.refresh_list6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
