/*
 * Holds the views of the handicap_range layout: two TextViews and a FlexboxLayout, found once by
 * id. Inflation through either overload leads to bind, which builds the object only when all three
 * children exist and otherwise throws with the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.flexbox.FlexboxLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the handicap_range layout, with the views its callers read.
 */
public final class HandicapRangeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView goPremiumTv;

  /**
   * Typed as FlexboxLayout from the flexbox library, so callers can add children to it or adjust
   * its flex settings without casting.
   */
  @NonNull
  public final FlexboxLayout handicapRangeLayout;

  /**
   * Private; instances come only from bind.
   */
  private HandicapRangeBinding(@NonNull View rootView, @NonNull TextView descriptionTv, @NonNull TextView goPremiumTv, @NonNull FlexboxLayout handicapRangeLayout) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.goPremiumTv = goPremiumTv;
    this.handicapRangeLayout = handicapRangeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HandicapRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandicapRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; the attach step below runs when attachToParent is true
    // and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.handicap_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandicapRangeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null lookup breaks out with id pointing at that view; later lookups are not tried.
    missingId: {
      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.goPremiumTv;
      TextView goPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumTv == null) {
        break missingId;
      }

      id = R.id.handicapRangeLayout;
      FlexboxLayout handicapRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (handicapRangeLayout == null) {
        break missingId;
      }

      // Reached only if descriptionTv, goPremiumTv and handicapRangeLayout were all found.
      return new HandicapRangeBinding(rootView, descriptionTv, goPremiumTv, handicapRangeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
