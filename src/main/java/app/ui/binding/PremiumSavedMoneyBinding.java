/*
 * Gives typed access to the four views of the premium_saved_money layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads create the layout and hand its new root
 * to bind, which finds each required view and builds the instance. bind can also be called alone
 * to wrap a root inflated elsewhere. A missing view stops binding with a NullPointerException that
 * names it.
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
 * Binding for the premium_saved_money layout, with the views its callers read.
 */
public final class PremiumSavedMoneyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View detailLayout;

  @NonNull
  public final TextView feeDetail;

  @NonNull
  public final TextView savePrefix;

  @NonNull
  public final TextView savedMoney;

  private PremiumSavedMoneyBinding(@NonNull View rootView, @NonNull View detailLayout, @NonNull TextView feeDetail, @NonNull TextView savePrefix, @NonNull TextView savedMoney) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.feeDetail = feeDetail;
    this.savePrefix = savePrefix;
    this.savedMoney = savedMoney;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumSavedMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumSavedMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation is never attached here, so the returned view is the layout root, which bind needs;
    // parent only supplies layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.premium_saved_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumSavedMoneyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.detailLayout;
      View detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.feeDetail;
      TextView feeDetail = ViewBindings.findChildViewById(rootView, id);
      if (feeDetail == null) {
        break missingId;
      }

      id = R.id.savePrefix;
      TextView savePrefix = ViewBindings.findChildViewById(rootView, id);
      if (savePrefix == null) {
        break missingId;
      }

      id = R.id.savedMoney;
      TextView savedMoney = ViewBindings.findChildViewById(rootView, id);
      if (savedMoney == null) {
        break missingId;
      }

      return new PremiumSavedMoneyBinding(rootView, detailLayout, feeDetail, savePrefix, savedMoney);
    }
    // Reached only through a break, with id left on the view that was not found; if savePrefix is
    // absent, id is R.id.savePrefix and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
