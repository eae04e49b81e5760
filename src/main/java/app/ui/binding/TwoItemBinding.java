/*
 * Binds the two_item layout, a LinearLayout root holding two included sub-layouts. bind finds the
 * root of each include by ID and wraps it with IncludedToggleBinding.bind, so the holder exposes
 * nested bindings rather than raw views. A missing include throws a NullPointerException naming
 * its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class TwoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedToggleBinding firstItem;

  @NonNull
  public final IncludedToggleBinding secondItem;

  private TwoItemBinding(@NonNull LinearLayout rootView, @NonNull IncludedToggleBinding firstItem,
      @NonNull IncludedToggleBinding secondItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.two_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.firstItem;
      // Found as a plain View; its children are resolved by the nested binding, not here.
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // The nested bind runs before the second lookup, so any exception it raises surfaces before
      // secondItem is checked.
      IncludedToggleBinding binding_firstItem = IncludedToggleBinding.bind(firstItem);

      id = R.id.secondItem;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      IncludedToggleBinding binding_secondItem = IncludedToggleBinding.bind(secondItem);

      return new TwoItemBinding((LinearLayout) rootView, binding_firstItem, binding_secondItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
