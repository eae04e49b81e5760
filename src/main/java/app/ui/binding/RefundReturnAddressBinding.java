/*
 * Turns the inflated refund_return_address layout into typed references to its five text views:
 * name, phone, region, street address and zip code. The inflate overloads create the view tree and
 * hand it to bind, which callers may also call on a root they inflated themselves. bind resolves
 * the five ids in a fixed sequence. It constructs the binding only when all of them resolve, and
 * otherwise throws a NullPointerException carrying the name of the first id not found.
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
 * Binding for the refund_return_address layout, with the views its callers read.
 */
public final class RefundReturnAddressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final TextView streetAddressText;

  @NonNull
  public final TextView zipcodeText;

  private RefundReturnAddressBinding(@NonNull View rootView, @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull TextView regionText, @NonNull TextView streetAddressText, @NonNull TextView zipcodeText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.regionText = regionText;
    this.streetAddressText = streetAddressText;
    this.zipcodeText = zipcodeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundReturnAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent to size against, layout params on the layout root are not applied and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundReturnAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root gets layout params from parent but is attached only through addView below; a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.refund_return_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundReturnAddressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this labelled block and skips the constructor call, so
    // reaching the code after the block means a view was missing.
    missingId: {
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.regionText;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.streetAddressText;
      TextView streetAddressText = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressText == null) {
        break missingId;
      }

      id = R.id.zipcodeText;
      TextView zipcodeText = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeText == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views, which the constructor stores
      // in the public final fields.
      return new RefundReturnAddressBinding(rootView, nameText, phoneText, regionText, streetAddressText, zipcodeText);
    }
    // id is whichever lookup failed first; for instance a missing regionText stops the sequence
    // before streetAddressText and zipcodeText are even searched, so only regionText is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
