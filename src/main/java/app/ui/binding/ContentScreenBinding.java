/*
 * Binds the content_screen layout: a ConstraintLayout root holding a divider, a content frame, a
 * bottom spacer, a RecyclerView inside a SmartRefreshLayout, an empty-state DefaultView and a
 * TitleView. Callers either use inflate, which inflates the layout and passes its root to bind, or
 * hand an existing root straight to bind. bind looks up each required child in a fixed order. It
 * builds the binding only when every one is found, and otherwise throws naming the first id it
 * could not find. bottomLayout is the one field looked up in the constructor rather than in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

public final class ContentScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final LinearLayout bottomLayout;

  private ContentScreenBinding(@NonNull ConstraintLayout root, @NonNull View dividerView,
      @NonNull FrameLayout contentFrame, @NonNull Space bottomSpace,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DefaultView emptyView, @NonNull TitleView titleView) {
    this.root = root;
    // bottomLayout is fetched here by searching under the root, and bind does not check it. The
    // field therefore holds whatever this lookup returns, and the layout is not required to
    // contain it for binding to succeed.
    this.bottomLayout = ViewBindings.findChildViewById(root, R.id.bottomLayout);
    this.dividerView = dividerView;
    this.contentFrame = contentFrame;
    this.bottomSpace = bottomSpace;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the inflated root gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build LayoutParams from
    // parent while leaving attaching to the next step. parent must be non-null when attachToParent
    // is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScreenBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ContentScreenBinding((ConstraintLayout) rootView, dividerView, contentFrame,
          bottomSpace, recyclerView, refreshLayout, emptyView, titleView);
    }
    // id still holds the lookup that failed, so the message names the first absent view. For
    // example, if divider_view through recycler_view are found but refresh_layout is not, the
    // resource name ends in id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
