/*
 * Turns the inflated referral_redeem layout into typed references to its cancel button, expiry and
 * reward texts, and redeem button. Both inflate overloads funnel into bind, which also accepts a
 * root inflated elsewhere. bind resolves the four ids one after another and constructs the binding
 * only if all are present. On the first missing id it throws a NullPointerException that names
 * that id.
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
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the referral_redeem layout, with the views its callers read.
 */
public final class ReferralRedeemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView cancelButton;

  @NonNull
  public final TextView expiryText;

  @NonNull
  public final View redeemButton;

  @NonNull
  public final TextView rewardText;

  private ReferralRedeemBinding(@NonNull View rootView, @NonNull RoundedTextView cancelButton, @NonNull TextView expiryText, @NonNull View redeemButton, @NonNull TextView rewardText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.expiryText = expiryText;
    this.redeemButton = redeemButton;
    this.rewardText = rewardText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout file are not applied
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralRedeemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; with a non-null parent the root is
    // sized for it and then added as its last child.
    View root = inflater.inflate(R.layout.referral_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralRedeemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in constructor-argument order, and breaking out at the first null skips the
    // later ones, so only one missing id is ever reported even when several are absent.
    missingId: {
      id = R.id.cancelButton;
      RoundedTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.expiryText;
      TextView expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      // Typed as plain View, so this lookup succeeds for whatever widget carries redeemButton in
      // the layout.
      View redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.rewardText;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      return new ReferralRedeemBinding(rootView, cancelButton, expiryText, redeemButton, rewardText);
    }
    // id still holds the failed lookup's id here; getResourceName turns it into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
