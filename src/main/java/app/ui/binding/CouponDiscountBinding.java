/*
 * Binds the views of the coupon_discount tree: a coupon layout, a coupon label and amount text, a
 * due-total text and an info icon. inflate builds the tree and passes it to bind. bind finds the
 * five views in order and throws a NullPointerException naming the first one missing, so callers
 * get either a full binding or that error.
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
 * Binding for the coupon_discount layout, with the views its callers read.
 */
public final class CouponDiscountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView couponAmountText;

  @NonNull
  public final TextView couponLabelText;

  @NonNull
  public final View couponLayout;

  @NonNull
  public final TextView dueTotalText;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private CouponDiscountBinding(@NonNull View rootView, @NonNull TextView couponAmountText, @NonNull TextView couponLabelText, @NonNull View couponLayout, @NonNull TextView dueTotalText, @NonNull ImageView infoIcon) {
    this.rootView = rootView;
    this.couponAmountText = couponAmountText;
    this.couponLabelText = couponLabelText;
    this.couponLayout = couponLayout;
    this.dueTotalText = dueTotalText;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; the addView below attaches the view, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.coupon_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDiscountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is couponAmountText, couponLabelText, couponLayout, dueTotalText, infoIcon. id is
    // reassigned before each lookup, so a break leaves it at the failed one, such as
    // R.id.dueTotalText when the first three views exist.
    missingId: {
      id = R.id.couponAmountText;
      TextView couponAmountText = ViewBindings.findChildViewById(rootView, id);
      if (couponAmountText == null) {
        break missingId;
      }

      id = R.id.couponLabelText;
      TextView couponLabelText = ViewBindings.findChildViewById(rootView, id);
      if (couponLabelText == null) {
        break missingId;
      }

      id = R.id.couponLayout;
      View couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.dueTotalText;
      TextView dueTotalText = ViewBindings.findChildViewById(rootView, id);
      if (dueTotalText == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      return new CouponDiscountBinding(rootView, couponAmountText, couponLabelText, couponLayout, dueTotalText, infoIcon);
    }
    // getResourceName turns the int id into its full name, so the message shows which view the
    // tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
