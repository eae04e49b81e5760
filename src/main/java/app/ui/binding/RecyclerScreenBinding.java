/*
 * Binds recycler_screen, a ConstraintLayout screen with a RecyclerView, a SmartRefreshLayout, a
 * container frame, an empty-state view, a title view and an action button. bind requires six
 * children, checked in the order container, recyclerView, refreshLayout, emptyView, titleView,
 * actionButton. It throws, naming the first one absent. The private constructor stores those six
 * and also looks up ten more ids under the root without checking them. The one-argument inflate
 * creates the screen with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import android.widget.TextView;
import com.youth.banner.indicator.CircleIndicator;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found by the id emptyView. The defaultView field below is a separate DefaultView, found by its
   * own id.
   */
  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RoundedTextView actionButton;

  /**
   * From this field down to list, the fields are filled only by the constructor's unchecked
   * lookups; bind's required check does not cover them.
   */
  @NonNull
  public final CircleIndicator bannerIndicator;

  @NonNull
  public final View bannerView;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final View meetCoach;

  @NonNull
  public final TextView sortType;

  /**
   * Looked up by its own id, separately from the required titleView.
   */
  @NonNull
  public final TitleView titleBar;

  @NonNull
  public final TextView upload;

  @NonNull
  public final View viewSample;

  @NonNull
  public final View emptyTips;

  /**
   * Found by the id list, which differs from the id of the required recyclerView.
   */
  @NonNull
  public final RecyclerView list;

  private RecyclerScreenBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DefaultView emptyView, @NonNull TitleView titleView,
      @NonNull RoundedTextView actionButton) {
    // These lookups use the root parameter, so running them before this.root is assigned makes no
    // difference.
    this.emptyTips = ViewBindings.findChildViewById(root, R.id.emptyTips);
    this.list = ViewBindings.findChildViewById(root, R.id.list);
    this.root = root;
    this.bannerIndicator = ViewBindings.findChildViewById(root, R.id.bannerIndicator);
    this.bannerView = ViewBindings.findChildViewById(root, R.id.bannerView);
    this.defaultView = ViewBindings.findChildViewById(root, R.id.defaultView);
    this.meetCoach = ViewBindings.findChildViewById(root, R.id.meetCoach);
    this.sortType = ViewBindings.findChildViewById(root, R.id.sortType);
    this.titleBar = ViewBindings.findChildViewById(root, R.id.titleBar);
    this.upload = ViewBindings.findChildViewById(root, R.id.upload);
    this.viewSample = ViewBindings.findChildViewById(root, R.id.viewSample);
    this.container = container;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.titleView = titleView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to resolve the root's layout attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. Attaching is done below, so the returned view is the screen root, not
    // the parent.
    View root = inflater.inflate(R.layout.recycler_screen, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, container, recyclerView,
          refreshLayout, emptyView, titleView, actionButton);
    }
    // Example: if refreshLayout is absent, container and recyclerView have already passed, id is
    // R.id.refreshLayout, and emptyView, titleView and actionButton are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
