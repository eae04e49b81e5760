/*
 * Binds the purchase_options layout, whose content is attached straight into a caller-supplied
 * parent, and exposes purchase buttons, a note and a continue button. inflate adds the layout's
 * content to the parent and binds the parent itself, so the root is that parent rather than a new
 * view. bind requires monthly, yearly, lifetime and note, in that order, and the constructor
 * resolves four more views by ID without requiring them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.premium.view.PurchaseButton;
import com.raldalin.i8birdies.R;

public final class PurchaseOptionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PurchaseButton lifetime;

  @NonNull
  public final TextView note;

  @NonNull
  public final PurchaseButton monthly;

  @NonNull
  public final PurchaseButton yearly;

  @NonNull
  public final PurchaseButton btnPurchaseMonthly;

  @NonNull
  public final PurchaseButton btnPurchaseWeekly;

  @NonNull
  public final PurchaseButton btnPurchaseYearly;

  @NonNull
  public final TextView continueButton;

  private PurchaseOptionsBinding(@NonNull View rootView, @NonNull PurchaseButton lifetime,
      @NonNull TextView note, @NonNull PurchaseButton monthly, @NonNull PurchaseButton yearly) {
    this.rootView = rootView;
    // These four are looked up by camel-case IDs and are not among the views bind checks, so their
    // absence raises no missing-view exception.
    this.btnPurchaseMonthly = ViewBindings.findChildViewById(rootView, R.id.btnPurchaseMonthly);
    this.btnPurchaseWeekly = ViewBindings.findChildViewById(rootView, R.id.btnPurchaseWeekly);
    this.btnPurchaseYearly = ViewBindings.findChildViewById(rootView, R.id.btnPurchaseYearly);
    this.continueButton = ViewBindings.findChildViewById(rootView, R.id.continueButton);
    this.lifetime = lifetime;
    this.note = note;
    this.monthly = monthly;
    this.yearly = yearly;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails early with a message
    // naming the argument before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the following bind
    // searches parent for the children.
    inflater.inflate(R.layout.purchase_options, parent);
    return bind(parent);
  }

  @NonNull
  public static PurchaseOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.monthly;
      PurchaseButton monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.yearly;
      PurchaseButton yearly = ViewBindings.findChildViewById(rootView, id);
      if (yearly == null) {
        break missingId;
      }

      id = R.id.lifetime;
      PurchaseButton lifetime = ViewBindings.findChildViewById(rootView, id);
      if (lifetime == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      return new PurchaseOptionsBinding(rootView, lifetime, note, monthly, yearly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
