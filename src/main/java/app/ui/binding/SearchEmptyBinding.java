/*
 * Wraps the search_empty layout, requiring its tellUs child and handing it with the root to
 * callers; bind throws a NullPointerException naming tellUs if the child is absent.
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

/**
 * Binding for the search_empty layout, with the views its callers read.
 */
public final class SearchEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed plain View, so any view class at this id satisfies bind.
   */
  @NonNull
  public final View tellUs;

  private SearchEmptyBinding(@NonNull View rootView, @NonNull View tellUs) {
    this.rootView = rootView;
    this.tellUs = tellUs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; attaching needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tellUs;
      // Since the lookup is typed View, only absence fails here; the class of the view never does.
      View tellUs = ViewBindings.findChildViewById(rootView, id);
      if (tellUs == null) {
        break missingId;
      }

      return new SearchEmptyBinding(rootView, tellUs);
    }
    // With one lookup, id is always R.id.tellUs when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
