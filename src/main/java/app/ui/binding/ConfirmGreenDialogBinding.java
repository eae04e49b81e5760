/*
 * Binds the confirm and later texts and the showBottomViewDialog view of the confirm_green_dialog
 * tree. inflate builds the tree and passes it to bind. bind finds each view in turn and throws a
 * NullPointerException naming the first one missing, so a returned binding holds all three.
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
 * Binding for the confirm_green_dialog layout, with the views its callers read.
 */
public final class ConfirmGreenDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView laterTv;

  @NonNull
  public final View showBottomViewDialog;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private ConfirmGreenDialogBinding(@NonNull View rootView, @NonNull TextView confirmTv, @NonNull TextView laterTv, @NonNull View showBottomViewDialog) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.laterTv = laterTv;
    this.showBottomViewDialog = showBottomViewDialog;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmGreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmGreenDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; the addView below attaches the view, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.confirm_green_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmGreenDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is confirmTv, laterTv, showBottomViewDialog. A break leaves id at the failed
    // lookup, such as R.id.laterTv when confirmTv is found but laterTv is not.
    missingId: {
      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.laterTv;
      TextView laterTv = ViewBindings.findChildViewById(rootView, id);
      if (laterTv == null) {
        break missingId;
      }

      id = R.id.showBottomViewDialog;
      View showBottomViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (showBottomViewDialog == null) {
        break missingId;
      }

      return new ConfirmGreenDialogBinding(rootView, confirmTv, laterTv, showBottomViewDialog);
    }
    // getResourceName turns the int id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
