/*
 * Holds the two required views of the load_more_shadow layout: a LoadMoreRecyclerView and a top
 * shadow view. The three inflate overloads differ only in whether and where the root is attached.
 * All of them end in bind, which looks up both ids and throws, naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.teetime.view.recyclerview.LoadMoreRecyclerView;

/**
 * Binding for the load_more_shadow layout, with the views its callers read.
 */
public final class LoadMoreShadowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The m prefix is part of the layout id itself; bind looks this view up as
   * R.id.mLoadMoreRecyclerView.
   */
  @NonNull
  public final LoadMoreRecyclerView mLoadMoreRecyclerView;

  @NonNull
  public final View topShadow;

  private LoadMoreShadowBinding(@NonNull View rootView, @NonNull LoadMoreRecyclerView mLoadMoreRecyclerView, @NonNull View topShadow) {
    this.rootView = rootView;
    this.mLoadMoreRecyclerView = mLoadMoreRecyclerView;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment happens through addView below, not in the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.load_more_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreShadowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If mLoadMoreRecyclerView is missing, id stays R.id.mLoadMoreRecyclerView and topShadow is
    // never searched for.
    missingId: {
      id = R.id.mLoadMoreRecyclerView;
      LoadMoreRecyclerView mLoadMoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mLoadMoreRecyclerView == null) {
        break missingId;
      }

      id = R.id.topShadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      return new LoadMoreShadowBinding(rootView, mLoadMoreRecyclerView, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Always attaches: it forwards to the three-argument inflate with attachToParent true, so parent
   * must be non-null for the addView call there.
   */
  @NonNull
  public static LoadMoreShadowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }
}
