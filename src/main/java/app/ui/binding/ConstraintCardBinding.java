/*
 * Binds the constraint-card layout: an image, two labels and a value text under a
 * RoundedConstraintLayout root. inflate builds the layout detached, adds it to parent if asked,
 * and passes it to bind. bind finds each required child by id and fails on the first missing one
 * with a NullPointerException naming it. The constructor looks up the hole view separately, and
 * bind does not check it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;

/**
 * Constraint card layout with image and text labels.
 */
public final class ConstraintCardBinding implements ViewBinding {

  @NonNull
  private final RoundedConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RobotoCondensedMediumTextView valueText;

  /**
   * Set by the constructor from root, not by bind, so no missing-view check covers it.
   */
  @NonNull
  public final View hole;

  private ConstraintCardBinding(@NonNull RoundedConstraintLayout root, @NonNull ImageView imageView,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull RobotoCondensedMediumTextView valueText) {
    this.root = root;
    this.hole = ViewBindings.findChildViewById(root, R.id.hole);
    this.imageView = imageView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, and a null result breaks to the error path with that
    // id still set; for example, a missing secondLabelId yields a message naming secondLabelId.
    missingId: {
      id = R.id.imageViewId;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.firstLabelId;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabelId;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.valueTextId;
      RobotoCondensedMediumTextView valueText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast to RoundedConstraintLayout requires the bound view to be of that type; otherwise
      // it throws ClassCastException.
      return new ConstraintCardBinding((RoundedConstraintLayout) rootView, imageView, firstLabel,
          secondLabel, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; the view is attached
    // below only when requested.
    View root = inflater.inflate(R.layout.constraintCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
