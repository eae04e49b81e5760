/*
 * Binds the email login form, whose root is a RelativeLayout. Either inflate overload builds it
 * from LayoutIds.loginForm and passes it to bind. bind requires seven views in a fixed order,
 * including a WithTipInputTextView, a LoadingButton and an ExtensionEmailView, and throws on the
 * first absent one. The private constructor keeps those seven and looks up three more by R.id with
 * no check. The one-argument inflate delegates with a null parent and no attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.login2.view.ExtensionEmailView;
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final WithTipInputTextView emailInput;

  @NonNull
  public final LoadingButton loginButton;

  @NonNull
  public final ExtensionEmailView emailView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView footerView;

  /**
   * This fully qualified type is the same LoadingButton class imported above. The view is found by
   * R.id.enterEmailNext in the constructor, not by bind.
   */
  @NonNull
  public final com.raldalin.i8birdies.view.LoadingButton enterEmailNext;

  @NonNull
  public final View extensionEmailLayout;

  @NonNull
  public final View notNow;

  private LoginFormBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull WithTipInputTextView emailInput, @NonNull LoadingButton loginButton,
      @NonNull ExtensionEmailView emailView, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView hintView, @NonNull TextView footerView) {
    this.rootView = rootView;
    // These three lookups run only here, so bind succeeds even when the layout lacks these views.
    this.enterEmailNext = ViewBindings.findChildViewById(rootView, R.id.enterEmailNext);
    this.extensionEmailLayout = ViewBindings.findChildViewById(rootView, R.id.extensionEmailLayout);
    this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
    this.titleView = titleView;
    this.emailInput = emailInput;
    this.loginButton = loginButton;
    this.emailView = emailView;
    this.shadowLayout = shadowLayout;
    this.hintView = hintView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no layout parameters to apply, and false means addView is
    // never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater returns the form itself, which bind needs. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.loginForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it names the first missing view. The order runs
    // title, email input, login button, extension email, shadow, hint, trailing text. If only
    // loginShadow is absent, the first four pass and the message names it.
    missingId: {
      id = ViewIds.loginTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.emailInput;
      WithTipInputTextView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.loginButton;
      LoadingButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = ViewIds.extensionEmail;
      // findChildViewById casts to ExtensionEmailView at this assignment, so a view of another
      // class under this id throws ClassCastException before the null check.
      ExtensionEmailView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = ViewIds.loginShadow;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ViewIds.loginHint;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // The field holding this view is footerView, while the id is ViewIds.trailingText.
      id = ViewIds.trailingText;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a RelativeLayout, or this
      // cast throws.
      return new LoginFormBinding((RelativeLayout) rootView, titleView, emailInput, loginButton,
          emailView, shadowLayout, hintView, footerView);
    }
    // getResourceName gives the "package:type/entry" name of the last id tried, which is the one
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
