/*
 * Binds a layout with a LinearLayout root holding three TextViews. bind checks them in order and
 * throws a NullPointerException naming the first one it cannot find. The inflate overloads create
 * the root detached, optionally add it to a parent, and then bind that root, so every field comes
 * from a checked lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public final class TripleLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  private TripleLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The three labels are found under firstLabel, secondLabel and thirdLabel, in that order.
      // For example, if only thirdLabel is missing, the message names thirdLabel.
      id = ResourceIds2.firstLabel;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds2.secondLabel;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds2.thirdLabel;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new TripleLabelBinding((LinearLayout) rootView, labelOne, labelTwo, labelThree);
    }
    // Runs only after a break, with id still holding the id that was being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TripleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a root with no parent, leaving it to the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind receives the layout's own root rather than parent.
    View root = inflater.inflate(ResourceIds3.tripleLabel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The view is added before binding,
      // so a bind failure leaves it inside parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
