/*
 * Inflates the info sheet layout, or wraps an existing view, and looks up its four child views by
 * id into final fields. inflate passes the new root to bind. bind checks the ids one by one and
 * reaches the private constructor only when all four are present, so a returned binding holds
 * non-null views and a missing one surfaces as a NullPointerException.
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
 * Binding for the info_sheet layout, with the views its callers read.
 */
public final class InfoSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView iconIm;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView titleTv;

  private InfoSheetBinding(@NonNull View rootView, @NonNull TextView confirmTv, @NonNull ImageView iconIm, @NonNull TextView messageTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.iconIm = iconIm;
    this.messageTv = messageTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the sheet's own root; the optional attach
    // follows as a separate step.
    View root = inflater.inflate(R.layout.info_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // confirmTv is looked up first, so it is the view reported when it and later views are all
      // missing.
      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.iconIm;
      ImageView iconIm = ViewBindings.findChildViewById(rootView, id);
      if (iconIm == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new InfoSheetBinding(rootView, confirmTv, iconIm, messageTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Worked case: confirmTv and iconIm are found but messageTv is missing. The lookups stop at
    // the third check, the exception names messageTv, and titleTv is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
