/*
 * Wraps the photo_item layout, holding a delete ImageView and an I8BirdiesImageView; inflate
 * creates the tree and bind checks both ids before building the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the photo_item layout, with the views its callers read.
 */
public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView deleteIm;

  /**
   * The lookup in bind casts to this class, so the view under this id must be an
   * I8BirdiesImageView or a subclass.
   */
  @NonNull
  public final com.raldalin.i8birdies.view.I8BirdiesImageView i8birdiesImageView;

  private PhotoItemBinding(@NonNull View rootView, @NonNull ImageView deleteIm, @NonNull com.raldalin.i8birdies.view.I8BirdiesImageView i8birdiesImageView) {
    this.rootView = rootView;
    this.deleteIm = deleteIm;
    this.i8birdiesImageView = i8birdiesImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned root is the item itself; addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // deleteIm is looked up first, so if both views are missing the error names deleteIm.
    missingId: {
      id = R.id.deleteIm;
      ImageView deleteIm = ViewBindings.findChildViewById(rootView, id);
      if (deleteIm == null) {
        break missingId;
      }

      id = R.id.i8birdiesImageView;
      com.raldalin.i8birdies.view.I8BirdiesImageView i8birdiesImageView = ViewBindings.findChildViewById(rootView, id);
      if (i8birdiesImageView == null) {
        break missingId;
      }

      return new PhotoItemBinding(rootView, deleteIm, i8birdiesImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, and the exception also
    // propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
