/*
 * Gives typed access to a ConstraintLayout-rooted layout with a label, a remote image, and name
 * and score texts. bind requires those four, checked in that order, and throws naming the first
 * missing id. The constructor adds coachDrill, coverIm, findActivity and subtitleTv through
 * unchecked R.id lookups that yield null when absent. Both inflate forms end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds2;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.ImageView;

public final class RemoteImageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView label;

  @NonNull
  public final RemoteImageView photo;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView scoreText;

  /**
   * This field and the three below may hold null: the constructor fills them without checking, and
   * bind does not require them.
   */
  @NonNull
  public final View coachDrill;

  @NonNull
  public final RemoteImageView coverIm;

  @NonNull
  public final View findActivity;

  @NonNull
  public final TextView subtitleTv;

  private RemoteImageBinding2(@NonNull ConstraintLayout rootView, @NonNull RoundedTextView label,
      @NonNull RemoteImageView photo, @NonNull TextView nameText, @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.coachDrill = ViewBindings.findChildViewById(rootView, R.id.coachDrill);
    // If a view with this id exists but is not a RemoteImageView, the cast throws
    // ClassCastException; a missing view yields null, which casts without error.
    this.coverIm = (RemoteImageView) ViewBindings.findChildViewById(rootView, R.id.coverIm);
    this.findActivity = ViewBindings.findChildViewById(rootView, R.id.findActivity);
    this.subtitleTv = ViewBindings.findChildViewById(rootView, R.id.subtitleTv);
    this.label = label;
    this.photo = photo;
    this.nameText = nameText;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteImageBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, returning a detached layout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remoteImageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteImageBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order of checks is label, photo, nameText, scoreText; id is updated before each, so the
    // message names the first absent one.
    missingId: {
      id = ResourceIds2.remoteLabelId;
      RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds2.remotePhotoId;
      RemoteImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds2.nameTextId;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds2.scoreTextId;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new RemoteImageBinding2((ConstraintLayout) rootView, label, photo, nameText,
          scoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
