/*
 * Binds the stroke_detail_display layout to four child views, including a RecyclerView. Callers
 * get it from inflate, which inflates without attaching, optionally adds the root to the parent
 * and calls bind. They can also call bind on a view they already have. bind throws if any of the
 * four ids is absent.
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

/**
 * Binding for the stroke_detail_display layout, with the views its callers read.
 */
public final class StrokeDetailDisplayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View addStrokeButton;

  @NonNull
  public final View addStrokeLayout;

  /**
   * Typed as RecyclerView, so the view under this id must be one, or bind's assignment throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView strokeList;

  @NonNull
  public final View strokeListContainer;

  private StrokeDetailDisplayBinding(@NonNull View rootView, @NonNull View addStrokeButton, @NonNull View addStrokeLayout, @NonNull RecyclerView strokeList, @NonNull View strokeListContainer) {
    this.rootView = rootView;
    this.addStrokeButton = addStrokeButton;
    this.addStrokeLayout = addStrokeLayout;
    this.strokeList = strokeList;
    this.strokeListContainer = strokeListContainer;
  }

  /**
   * Returns the root given to bind, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeDetailDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root LayoutParams from that parent
   * without adding it, leaving the caller to add it later.
   */
  @NonNull
  public static StrokeDetailDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stroke_detail_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up addStrokeButton, addStrokeLayout, strokeList and strokeListContainer in that order,
   * so the exception always names the earliest missing one.
   */
  @NonNull
  public static StrokeDetailDisplayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.addStrokeButton;
      View addStrokeButton = ViewBindings.findChildViewById(rootView, id);
      if (addStrokeButton == null) {
        break missingId;
      }

      id = R.id.addStrokeLayout;
      View addStrokeLayout = ViewBindings.findChildViewById(rootView, id);
      if (addStrokeLayout == null) {
        break missingId;
      }

      id = R.id.strokeList;
      RecyclerView strokeList = ViewBindings.findChildViewById(rootView, id);
      if (strokeList == null) {
        break missingId;
      }

      id = R.id.strokeListContainer;
      View strokeListContainer = ViewBindings.findChildViewById(rootView, id);
      if (strokeListContainer == null) {
        break missingId;
      }

      return new StrokeDetailDisplayBinding(rootView, addStrokeButton, addStrokeLayout, strokeList, strokeListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
