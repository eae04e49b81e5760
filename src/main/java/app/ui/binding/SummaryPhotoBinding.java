/*
 * Binds the summary_photo layout to three views: a plain view, a LinearLayout and a TextView.
 * Callers either inflate it or bind an existing root. Both paths run the same checked lookup,
 * which throws for the first view that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the summary_photo layout, with the views its callers read.
 */
public final class SummaryPhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, so the layout may use any widget under the addPhoto id.
   */
  @NonNull
  public final View addPhoto;

  /**
   * Cast to LinearLayout at lookup, so the layout must declare that class, or a subclass, under
   * photoList.
   */
  @NonNull
  public final LinearLayout photoList;

  @NonNull
  public final TextView title;

  private SummaryPhotoBinding(@NonNull View rootView, @NonNull View addPhoto, @NonNull LinearLayout photoList, @NonNull TextView title) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.photoList = photoList;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the layout's root because attachToRoot is false; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.summary_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The three lookups run in field order, and the first null ends the block early.
    missingId: {
      id = R.id.addPhoto;
      View addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.photoList;
      LinearLayout photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SummaryPhotoBinding(rootView, addPhoto, photoList, title);
    }
    // The numeric id is resolved to its resource name so the message names the view, not a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
