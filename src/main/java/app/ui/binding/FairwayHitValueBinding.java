/*
 * Binds the fairway_hit_value layout to seven child views: five typed only as plain View, plus one
 * linear layout and one text view. The three inflate overloads differ only in whether and where
 * the root is attached, and all of them end in bind. bind finds each child by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find.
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

import com.raldalin.i8birdies.R;

/**
 * Binding for the fairway_hit_value layout, with the views its callers read.
 */
public final class FairwayHitValueBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View layoutMiss;

  @NonNull
  public final LinearLayout layoutValue;

  @NonNull
  public final View line;

  @NonNull
  public final View missLeft;

  @NonNull
  public final View missRight;

  @NonNull
  public final View missShort;

  @NonNull
  public final TextView noText;

  private FairwayHitValueBinding(@NonNull View rootView, @NonNull View layoutMiss, @NonNull LinearLayout layoutValue, @NonNull View line, @NonNull View missLeft, @NonNull View missRight, @NonNull View missShort, @NonNull TextView noText) {
    this.rootView = rootView;
    this.layoutMiss = layoutMiss;
    this.layoutValue = layoutValue;
    this.line = line;
    this.missLeft = missLeft;
    this.missRight = missRight;
    this.missShort = missShort;
    this.noText = noText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FairwayHitValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates the layout into parent, which keeps it as a child. */
  @NonNull
  public static FairwayHitValueBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same as the three-argument form with attachToParent true, so parent must not be null. The
    // new root becomes parent's last child through addView.
    return inflate(inflater, parent, true);
  }

  /**
   * The inflater receives parent only to build fitting layout parameters. Attaching is left to the
   * explicit addView below.
   */
  @NonNull
  public static FairwayHitValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fairway_hit_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FairwayHitValueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in this order, and the first null leaves the block with id still set to that
    // view's id. For example, if layoutMiss and layoutValue exist but line does not, the message
    // names R.id.line.
    missingId: {
      id = R.id.layoutMiss;
      // Declared as View, so any view class under this id is accepted without a cast failure.
      View layoutMiss = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiss == null) {
        break missingId;
      }

      id = R.id.layoutValue;
      LinearLayout layoutValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutValue == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.missLeft;
      View missLeft = ViewBindings.findChildViewById(rootView, id);
      if (missLeft == null) {
        break missingId;
      }

      id = R.id.missRight;
      View missRight = ViewBindings.findChildViewById(rootView, id);
      if (missRight == null) {
        break missingId;
      }

      id = R.id.missShort;
      View missShort = ViewBindings.findChildViewById(rootView, id);
      if (missShort == null) {
        break missingId;
      }

      id = R.id.noText;
      TextView noText = ViewBindings.findChildViewById(rootView, id);
      if (noText == null) {
        break missingId;
      }

      return new FairwayHitValueBinding(rootView, layoutMiss, layoutValue, line, missLeft, missRight, missShort, noText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
