/*
 * Binds the recycler layout, whose FrameLayout root holds a title, a RecyclerView named list and
 * an empty-state view. bind requires those three and throws naming the first one missing. The
 * constructor also looks up emptyTv, recyclerView and retryView by R.id with no check, leaving
 * them null when absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds2;

import com.raldalin.i8birdies.view.DefaultView;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TextView emptyTv;

  /**
   * recyclerView comes from an unchecked R.id lookup, while list is the checked one; only list is
   * guaranteed present.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultView retryView;

  private RecyclerLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull RecyclerView list, @NonNull DefaultView emptyView) {
    this.rootView = rootView;
    this.emptyTv = ViewBindings.findChildViewById(rootView, R.id.emptyTv);
    this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
    this.title = title;
    this.list = list;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the caller receives a detached view and
    // the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; parent, when given, only supplies layout params, and attaching
    // happens below through addView.
    View root = inflater.inflate(R.layout.recyclerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds2.titleId;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.listId;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds2.emptyViewId;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Reached only when title, list and emptyView were all found; the cast requires a
      // FrameLayout root.
      return new RecyclerLayoutBinding((FrameLayout) rootView, title, list, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
