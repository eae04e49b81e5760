/*
 * Inflates or wraps the distance_label layout, whose root is a RoundedFrameLayout, and exposes a
 * plain view and a title text view. bind looks up redDoView, then titleText, and returns a binding
 * only if both exist. It casts the root to RoundedFrameLayout only after the lookups, so getRoot
 * can return that narrower type.
 */
package app.ui.binding;

import com.selvoza.framework.view.RoundedFrameLayout;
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
 * Binding for the distance_label layout, with the views its callers read.
 */
public final class DistanceLabelBinding implements ViewBinding {
  /**
   * Typed narrower than View, so getRoot gives callers the rounded frame without a cast.
   */
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final View redDoView;

  @NonNull
  public final TextView titleText;

  private DistanceLabelBinding(@NonNull RoundedFrameLayout rootView, @NonNull View redDoView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.redDoView = redDoView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added by calling addView
    // on it directly.
    View root = inflater.inflate(R.layout.distance_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceLabelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.redDoView;
      View redDoView = ViewBindings.findChildViewById(rootView, id);
      if (redDoView == null) {
        // Missing redDoView ends the search before titleText is looked up, so only that id is
        // reported.
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrong root type
      // can raise ClassCastException.
      return new DistanceLabelBinding((RoundedFrameLayout) rootView, redDoView, titleText);
    }
    // getResourceName gives a readable id for the message; id still holds the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
