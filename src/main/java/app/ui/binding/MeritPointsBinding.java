/*
 * Holds references to the views of the merit_points layout. Five required views are checked in
 * bind, and two more, setPlan and imageView, are resolved in the constructor. inflate creates the
 * layout and hands its root to bind. bind throws, naming the first missing required id; otherwise
 * it constructs the binding, which then performs the two extra lookups on the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SmartRefreshLightHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for the merit_points layout, with the views its callers read.
 */
public final class MeritPointsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SmartRefreshLightHeader lightHeader;

  /** The header image the light refresh header scales while pulled. */
  public final android.widget.ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final View setPlan;

  /**
   * Takes only the five checked views; setPlan and imageView are not parameters and are looked up
   * below from rootView.
   */
  private MeritPointsBinding(@NonNull View rootView, @NonNull SmartRefreshLightHeader lightHeader, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView retryView, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.lightHeader = lightHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.retryView = retryView;
    this.titleView = titleView;
    // These two lookups have no missing-id check, so their absence never makes bind throw; each
    // field holds whatever findChildViewById returns, which is null when no descendant has the id.
    this.setPlan = ViewBindings.findChildViewById(rootView, R.id.setPlan);
    this.imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeritPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeritPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached by addView below rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.merit_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeritPointsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only the five ids below are required. If lightHeader is present and recyclerView is not, id
    // stays R.id.recyclerView and the three later lookups are skipped.
    missingId: {
      id = R.id.lightHeader;
      SmartRefreshLightHeader lightHeader = ViewBindings.findChildViewById(rootView, id);
      if (lightHeader == null) {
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

      id = R.id.retryView;
      DefaultView retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reaching this call means all five required views exist; the constructor then adds the two
      // unchecked lookups.
      return new MeritPointsBinding(rootView, lightHeader, recyclerView, refreshLayout, retryView, titleView);
    }
    // Resolves the id left by the failed lookup to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
