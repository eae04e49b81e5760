/*
 * Inflates a swing library item, or wraps an existing view, and looks up its six child views by
 * id, among them a remote image and several plain Views. Both inflate overloads delegate to bind.
 * bind looks up each id in turn and builds the binding through the private constructor only when
 * all are found. Otherwise it throws a NullPointerException named after the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.selvoza.framework.view.RemoteImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the item_swing_library layout, with the views its callers read.
 */
public final class ItemSwingLibraryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * edit, loading and play are typed View, so they accept a widget of any type with these ids.
   */
  @NonNull
  public final View edit;

  @NonNull
  public final RemoteImageView image;

  @NonNull
  public final View loading;

  @NonNull
  public final TextView note;

  @NonNull
  public final View play;

  @NonNull
  public final TextView titleView;

  private ItemSwingLibraryBinding(@NonNull View rootView, @NonNull View edit, @NonNull RemoteImageView image, @NonNull View loading, @NonNull TextView note, @NonNull View play, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.edit = edit;
    // Unlike the video list binding, image arrives already typed as RemoteImageView, so no cast is
    // needed.
    this.image = image;
    this.loading = loading;
    this.note = note;
    this.play = play;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwingLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwingLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_swing_library, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout params built from
      // parent during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwingLibraryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.edit;
      View edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.image;
      // A view with this id that is not a RemoteImageView throws ClassCastException at this
      // assignment instead of breaking out.
      RemoteImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.play;
      View play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemSwingLibraryBinding(rootView, edit, image, loading, note, play, titleView);
    }
    // Worked case: edit, image and loading are found but note is missing. id is R.id.note, and
    // play and titleView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
