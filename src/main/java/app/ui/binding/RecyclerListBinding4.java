/*
 * Gathers typed references to the two children of a scrolling list layout, whose root is a
 * RoundedLinearLayout. inflate inflates the layout and passes its root to bind. bind requires both
 * children and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.MyRecyclerView;

import com.raldalin.i8birdies.R;

/**
 * Both child fields are required and come only from bind.
 */
public final class RecyclerListBinding4 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MyRecyclerView recyclerView;

  private RecyclerListBinding4(@NonNull RoundedLinearLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull MyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so it shapes layout params without attaching. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up listScroll first, then recyclerView. The id of the first absent one is the id
   * reported.
   */
  @NonNull
  public static RecyclerListBinding4 bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id in "id".
    int id;
    missingId: {
      id = R.id.listScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RoundedLinearLayout.
      return new RecyclerListBinding4((RoundedLinearLayout) rootView, scrollView, recyclerView);
    }
    // Reached only through a break. getResourceName gives the full name of the recorded id, or
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
