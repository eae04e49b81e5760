/*
 * Binds the recycler_list layout, rooted at a RoundedConstraintLayout, to typed fields. bind
 * requires image, recycler_view and text, in that order, and throws a NullPointerException naming
 * the first missing one. close is looked up in the constructor and left null when absent. Only the
 * three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound to ResourceIds2.text.
   */
  @NonNull
  public final TextView title;

  /**
   * Filled by an unchecked lookup of R.id.close; null when the layout lacks it.
   */
  @NonNull
  public final View close;

  private RecyclerListBinding2(@NonNull RoundedConstraintLayout rootView, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.image = image;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the parent only provides layout params. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(ResourceIds3.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup. With image found but recycler_view missing, the message
      // names ResourceIds2.recycler_view.
      id = ResourceIds2.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RoundedConstraintLayout.
      return new RecyclerListBinding2((RoundedConstraintLayout) rootView, image, recyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
