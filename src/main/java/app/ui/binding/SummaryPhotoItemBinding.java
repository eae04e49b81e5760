/*
 * Binds the summary_photo_item layout to three required views: a RemoteImageView, a TextView and a
 * plain view. inflate builds the tree and bind looks up each view by id. bind returns a binding
 * only when all three are present and otherwise throws, naming the first one missing.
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
 * Binding for the summary_photo_item layout, with the views its callers read.
 */
public final class SummaryPhotoItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Cast to RemoteImageView at lookup, so that class, or a subclass, must sit under the photo id.
   */
  @NonNull
  public final RemoteImageView photo;

  @NonNull
  public final TextView description;

  /**
   * Typed as View, so any widget class under the play id is accepted.
   */
  @NonNull
  public final View play;

  private SummaryPhotoItemBinding(@NonNull View rootView, @NonNull RemoteImageView photo, @NonNull TextView description, @NonNull View play) {
    this.rootView = rootView;
    this.photo = photo;
    this.description = description;
    this.play = play;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryPhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root stays unattached until the explicit addView below, so bind always receives the item
    // root itself.
    View root = inflater.inflate(R.layout.summary_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryPhotoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is photo, description, play. If both description and play are missing, only
    // description is reported.
    missingId: {
      id = R.id.photo;
      RemoteImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.play;
      View play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      return new SummaryPhotoItemBinding(rootView, photo, description, play);
    }
    // The view name in the message comes from the id left over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
