/*
 * Binds the six views of the conflict_dialog tree: a title, a message, a content LinearLayout and
 * three action texts for continue, reselect and try again. inflate builds the tree and passes it
 * to bind. bind looks the views up in a fixed order and throws a NullPointerException naming the
 * first one missing, so a returned binding has all six.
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
import android.widget.LinearLayout;

/**
 * Binding for the conflict_dialog layout, with the views its callers read.
 */
public final class ConflictDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as LinearLayout, so if the view under this id has another type, bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView reselectTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tryAgainTv;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private ConflictDialogBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout, @NonNull TextView continueTv, @NonNull TextView messageTv, @NonNull TextView reselectTv, @NonNull TextView titleTv, @NonNull TextView tryAgainTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.continueTv = continueTv;
    this.messageTv = messageTv;
    this.reselectTv = reselectTv;
    this.titleTv = titleTv;
    this.tryAgainTv = tryAgainTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConflictDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConflictDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; the addView below attaches the view, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.conflict_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConflictDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run contentLayout, continueTv, messageTv, reselectTv, titleTv, tryAgainTv. id keeps
    // the one that failed, so with messageTv and titleTv both missing the error names messageTv.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.continueTv;
      TextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.reselectTv;
      TextView reselectTv = ViewBindings.findChildViewById(rootView, id);
      if (reselectTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tryAgainTv;
      TextView tryAgainTv = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainTv == null) {
        break missingId;
      }

      return new ConflictDialogBinding(rootView, contentLayout, continueTv, messageTv, reselectTv, titleTv, tryAgainTv);
    }
    // getResourceName turns the int id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
