/*
 * Inflates a video list item, or wraps an existing one, and looks up its five child views by id,
 * one of them a remote image view. inflate hands the root to bind, which fails on the first
 * missing id and otherwise builds the binding through the private constructor. The fields are
 * therefore set once and are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.selvoza.framework.view.RemoteImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the inflate_video_list_item layout, with the views its callers read.
 */
public final class InflateVideoListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RemoteImageView image;

  @NonNull
  public final View loading;

  @NonNull
  public final TextView note;

  @NonNull
  public final View play;

  @NonNull
  public final ImageView select;

  private InflateVideoListItemBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull View loading, @NonNull TextView note, @NonNull View play, @NonNull ImageView select) {
    this.rootView = rootView;
    // The parameter is typed ImageView and is narrowed back here. bind, the constructor's only
    // caller, passes a RemoteImageView, so this cast cannot fail.
    this.image = (RemoteImageView) image;
    this.loading = loading;
    this.note = note;
    this.play = play;
    this.select = select;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InflateVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflateVideoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.inflate_video_list_item, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. A null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflateVideoListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      RemoteImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      // loading and play are kept as plain Views, so a view of any type with these ids is
      // accepted.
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

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      return new InflateVideoListItemBinding(rootView, image, loading, note, play, select);
    }
    // Worked case: image and loading are found but note is missing. id still holds R.id.note, so
    // the message ends in the resource name of note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
