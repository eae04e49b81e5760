/*
 * Turns the inflated risk_control_alert layout into typed references to its close image and info
 * text. Three inflate overloads exist: no parent, an optional parent with an attach flag, and a
 * required parent that always attaches. All three end in bind, which finds both children by id in
 * order. bind builds the binding only when both are found, and otherwise throws naming the missing
 * id.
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

/**
 * Binding for the risk_control_alert layout, with the views its callers read.
 */
public final class RiskControlAlertBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView info;

  private RiskControlAlertBinding(@NonNull View rootView, @NonNull ImageView closeIm, @NonNull TextView info) {
    this.rootView = rootView;
    this.closeIm = closeIm;
    this.info = info;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RiskControlAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiskControlAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Root params come from parent, but attaching happens only by the explicit addView; a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.risk_control_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiskControlAlertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out on the first null lookup skips the return, leaving id set to the failed view's
    // id for the message below.
    missingId: {
      id = R.id.closeIm;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      return new RiskControlAlertBinding(rootView, closeIm, info);
    }
    // For example, if closeIm is present but info is not, id is R.id.info and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Requires a non-null parent and always attaches the inflated root to it as its last child
   * before binding.
   */
  @NonNull
  public static RiskControlAlertBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }
}
