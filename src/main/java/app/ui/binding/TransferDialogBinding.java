/*
 * Binds the transfer_dialog layout: a close image, a bottom-sheet container, title and subtitle
 * texts, and a transfer-now text. The inflate overloads create the tree and hand its root to bind,
 * which looks up the five children in a fixed order. A binding is returned only when all five are
 * found; otherwise bind throws NullPointerException naming the first missing id.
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
 * Binding for the transfer_dialog layout, with the views its callers read.
 */
public final class TransferDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeIm;

  /**
   * Typed View, so any view class with this id is accepted; the other lookups are cast to their
   * declared classes.
   */
  @NonNull
  public final View createBottomSheet;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView transferNowTv;

  private TransferDialogBinding(@NonNull View rootView, @NonNull ImageView closeIm, @NonNull View createBottomSheet, @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView transferNowTv) {
    this.rootView = rootView;
    this.closeIm = closeIm;
    this.createBottomSheet = createBottomSheet;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.transferNowTv = transferNowTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with parent but not attached, so the root gets layout parameters from parent and
    // root stays the inflated view that bind needs.
    View root = inflater.inflate(R.layout.transfer_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any break below skips the remaining lookups and jumps to the throw, with id holding the view
    // that was missing.
    missingId: {
      id = R.id.closeIm;
      // A view with this id that is not an ImageView throws ClassCastException here, because the
      // generic lookup casts on assignment.
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.createBottomSheet;
      View createBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (createBottomSheet == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.transferNowTv;
      TextView transferNowTv = ViewBindings.findChildViewById(rootView, id);
      if (transferNowTv == null) {
        break missingId;
      }

      return new TransferDialogBinding(rootView, closeIm, createBottomSheet, subtitleView, titleView, transferNowTv);
    }
    // Example: if titleView is absent, closeIm, createBottomSheet and subtitleView are found, id
    // becomes R.id.titleView, transferNowTv is never looked up, and the message names titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
