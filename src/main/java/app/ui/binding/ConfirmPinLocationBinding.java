package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.selvoza.framework.view.RoundedLinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * The sheet asking to confirm the pin location: a tip image, a later and a confirm button.
 * Only bind is offered: the views come from the including layout.
 */
public final class ConfirmPinLocationBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final ImageView tipIm;

  @NonNull
  public final TextView laterTv;

  @NonNull
  public final TextView confirmTv;

  private ConfirmPinLocationBinding(@NonNull RoundedLinearLayout rootView, @NonNull ImageView tipIm, @NonNull TextView laterTv, @NonNull TextView confirmTv) {
    this.rootView = rootView;
    this.tipIm = tipIm;
    this.laterTv = laterTv;
    this.confirmTv = confirmTv;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPinLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tipIm;
      ImageView tipIm = ViewBindings.findChildViewById(rootView, id);
      if (tipIm == null) {
        break missingId;
      }

      id = R.id.laterTv;
      TextView laterTv = ViewBindings.findChildViewById(rootView, id);
      if (laterTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      return new ConfirmPinLocationBinding((RoundedLinearLayout) rootView, tipIm, laterTv, confirmTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
