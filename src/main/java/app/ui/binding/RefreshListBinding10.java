/*
 * Binds R.layout.F2, whose root must be a ConstraintLayout, to six typed fields in two stages.
 * bind checks four views in order (R.id.DI, PI, sJ, TW) and passes them to the private
 * constructor. The constructor then fetches labelView and retryView through requireChild. A
 * missing view in either stage throws NullPointerException with that view's resource name, so
 * construction can still fail after bind's own checks pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import android.widget.TextView;

public final class RefreshListBinding10 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView labelView;

  /**
   * A second DefaultView, taken from R.id.retryView rather than the R.id.sJ lookup behind
   * emptyView, so the two fields hold different views.
   */
  @NonNull
  public final DefaultView retryView;

  private RefreshListBinding10(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView emptyView,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    // requireChild runs only after bind's checks. With both the R.id.sJ view and labelView absent,
    // the error names sJ. With only labelView absent, it names labelView, and retryView is never
    // looked up.
    this.labelView = requireChild(rootView, R.id.labelView);
    this.retryView = requireChild(rootView, R.id.retryView);
    this.itemList = itemList;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.titleView = titleView;
  }

  /**
   * A generic lookup with the same failure message as bind. T is inferred from the assignment
   * target, so a view of another class under the id throws ClassCastException at the caller's
   * assignment, not inside this method.
   */
  @NonNull
  private static <T extends View> T requireChild(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding10 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding10 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. The parent only
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.F2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding10 bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.DI;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.PI;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sJ;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.TW;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All four views were found. The cast requires the root to be a ConstraintLayout, otherwise
      // it throws ClassCastException before the constructor's own lookups run.
      return new RefreshListBinding10((ConstraintLayout) rootView, itemList, refreshLayout,
          emptyView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
