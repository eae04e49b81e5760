/*
 * Binds the twoLabelConstraint layout, a ConstraintLayout root with two text views, to typed
 * fields. bind requires primaryView and detailText and throws naming the first one absent, while
 * the constructor looks up icon separately. inflate inflates the layout detached, attaches it on
 * request, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class TwoLabelConstraintBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView primaryText;

  @NonNull public final TextView secondaryText;
  /**
   * Filled from R.id.icon in the constructor and not checked by bind; the generic lookup is cast
   * to TextView when it is assigned.
   */
  @NonNull public final TextView icon;

  private TwoLabelConstraintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    // Runs before rootView is stored, but it reads only the constructor argument, so the order
    // does not matter.
    this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.twoLabelConstraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelConstraintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup, so the error message can name a missing view.
      id = R.id.primaryView;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a ConstraintLayout for this
      // cast.
      return new TwoLabelConstraintBinding((ConstraintLayout) rootView, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
