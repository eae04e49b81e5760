/*
 * Wraps the partner_card layout: bind finds an action RoundedTextView, brand, desc and title text
 * views, and logo and newImage image views, then builds the holder. inflate produces the tree and
 * always finishes in bind, so a holder exists only when all six views were found.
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
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the partner_card layout, with the views its callers read.
 */
public final class PartnerCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView action;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView newImage;

  @NonNull
  public final TextView title;

  private PartnerCardBinding(@NonNull View rootView, @NonNull RoundedTextView action, @NonNull TextView brand, @NonNull TextView desc, @NonNull ImageView logo, @NonNull ImageView newImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.brand = brand;
    this.desc = desc;
    this.logo = logo;
    this.newImage = newImage;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartnerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the return value of inflate is the card root rather than the
    // parent; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.partner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run as action, brand, desc, logo, newImage, title; a layout lacking both logo and
    // title reports logo, because the break happens at the first failure.
    missingId: {
      id = R.id.action;
      // The result is cast to RoundedTextView at this assignment, so a plain TextView under the
      // action id throws ClassCastException instead of the missing-view error.
      RoundedTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.newImage;
      ImageView newImage = ViewBindings.findChildViewById(rootView, id);
      if (newImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PartnerCardBinding(rootView, action, brand, desc, logo, newImage, title);
    }
    // id is definitely assigned here because every break follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
