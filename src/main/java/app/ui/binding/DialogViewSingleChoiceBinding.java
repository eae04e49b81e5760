/*
 * Inflates or wraps the dialog_view_single_choice layout and exposes a RemoteImageView and a title
 * text view. The inflate overloads produce the view tree and pass it to bind. bind resolves
 * remoteImage first, then titleTv, and returns a binding only if both exist; otherwise it throws
 * naming the first missing id.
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
import com.selvoza.framework.view.RemoteImageView;

/**
 * Binding for the dialog_view_single_choice layout, with the views its callers read.
 */
public final class DialogViewSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as RemoteImageView, so the view under this id must be that class or a subclass, or
   * bind's cast fails.
   */
  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final TextView titleTv;

  private DialogViewSingleChoiceBinding(@NonNull View rootView, @NonNull RemoteImageView remoteImage, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.remoteImage = remoteImage;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewSingleChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent but not attaching it keeps attachment under attachToParent's
    // control; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_view_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewSingleChoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.remoteImage;
      // The declared type fixes the cast from the generic lookup, so a different view class under
      // this id throws ClassCastException.
      RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
      if (remoteImage == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        // Reached only after remoteImage was found, so a break here means titleTv alone is
        // missing.
        break missingId;
      }

      return new DialogViewSingleChoiceBinding(rootView, remoteImage, titleTv);
    }
    // Control arrives here only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
