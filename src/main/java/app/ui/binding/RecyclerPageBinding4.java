/*
 * Binds the R.layout.I3 tree, whose root must be a ConstraintLayout, to a DefaultView and a
 * MyRecyclerView. It uses the same inflate-then-bind path: bind checks R.id.Ab and then R.id.DI,
 * throws NullPointerException named after the first one that is absent, and only then builds the
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.R;

public final class RecyclerPageBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final MyRecyclerView itemList;

  private RecyclerPageBinding4(@NonNull ConstraintLayout rootView,
      @NonNull DefaultView emptyView, @NonNull MyRecyclerView itemList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which bind expects.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.I3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding4 bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.Ab;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.DI;
      MyRecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Both views were found. The cast requires the root to be a ConstraintLayout, otherwise it
      // throws ClassCastException.
      return new RecyclerPageBinding4((ConstraintLayout) rootView, emptyView, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
