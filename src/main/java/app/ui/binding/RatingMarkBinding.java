/*
 * Binds the three text views of the rating_mark layout to final fields next to its root. The
 * inflate overloads create the layout and call bind, which finds each text view in turn and throws
 * a NullPointerException with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the rating_mark layout, with the views its callers read.
 */
public final class RatingMarkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView ratingDes;

  @NonNull
  public final TextView ratingValue;

  private RatingMarkBinding(@NonNull View rootView, @NonNull TextView descriptionText, @NonNull TextView ratingDes, @NonNull TextView ratingValue) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.ratingDes = ratingDes;
    this.ratingValue = ratingValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so the value handed
    // to bind is always the layout root.
    View root = inflater.inflate(R.layout.rating_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingMarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run in field order, and the first absent view ends the block, so a layout lacking
    // both ratingDes and ratingValue reports only ratingDes.
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.ratingDes;
      TextView ratingDes = ViewBindings.findChildViewById(rootView, id);
      if (ratingDes == null) {
        break missingId;
      }

      id = R.id.ratingValue;
      TextView ratingValue = ViewBindings.findChildViewById(rootView, id);
      if (ratingValue == null) {
        break missingId;
      }

      return new RatingMarkBinding(rootView, descriptionText, ratingDes, ratingValue);
    }
    // Only a break reaches here, so id names a view that really was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
