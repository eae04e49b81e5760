/*
 * Binds a layout with a FrameLayout root that holds a ClearableEditText, a MyListView and a nested
 * panel. The nested panel gets its own RecyclerPanelBinding2. bind checks the three ids in order
 * and throws with the first missing resource name. The inflate overloads create the root detached,
 * optionally add it to a parent, and bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.MyListView;

public final class ListSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding over the view with id emptyState, not a single view.
   */
  @NonNull
  public final RecyclerPanelBinding2 emptyState;

  @NonNull
  public final MyListView listView;

  @NonNull
  public final ClearableEditText searchInput;

  private ListSearchBinding(@NonNull FrameLayout rootView, @NonNull RecyclerPanelBinding2 emptyState,
      @NonNull MyListView listView, @NonNull ClearableEditText searchInput) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.listView = listView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds2.emptyState;
      // The nested root is found as a plain View and then bound on its own.
      // RecyclerPanelBinding2.bind may throw for its own children before listView is even checked.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      RecyclerPanelBinding2 emptyState_binding = RecyclerPanelBinding2.bind(emptyState);

      id = ResourceIds2.listView;
      MyListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds2.searchInput;
      ClearableEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new ListSearchBinding((FrameLayout) rootView, emptyState_binding, listView, searchInput);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Builds a detached root with no parent. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value equal to the layout's own root.
    // bind needs that root, not parent.
    View root = inflater.inflate(ResourceIds3.listSearch, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
