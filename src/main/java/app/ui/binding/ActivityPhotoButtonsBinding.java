/*
 * Wraps the activity_photo_buttons layout in a holder exposing close, editAvatar and the
 * PhotoView. The inflate overloads build the view tree and route it through bind. bind fills the
 * fields only when all three ids resolve; otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.photoview.PhotoView;

/**
 * Binding for the activity_photo_buttons layout, with the views its callers read.
 */
public final class ActivityPhotoButtonsBinding implements ViewBinding {
  /**
   * The root view given to bind; getRoot returns it, and the three fields are found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View close;

  @NonNull
  public final View editAvatar;

  @NonNull
  public final PhotoView photoView;

  private ActivityPhotoButtonsBinding(@NonNull View rootView, @NonNull View close, @NonNull View editAvatar, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.close = close;
    this.editAvatar = editAvatar;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed through: the inflater only borrows parent for layout params,
    // and the addView step attaches when asked, so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_photo_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checked in the order close, editAvatar, photoView; if close is missing the block ends at
    // once and the other two are never looked up.
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.editAvatar;
      View editAvatar = ViewBindings.findChildViewById(rootView, id);
      if (editAvatar == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new ActivityPhotoButtonsBinding(rootView, close, editAvatar, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
