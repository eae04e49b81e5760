/*
 * Binds the image_text layout, rooted at a ConstraintLayout. bind checks four required children in
 * order and throws a NullPointerException naming the first missing one. The constructor separately
 * looks up close, label and manage, which are left null when absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView title;

  /**
   * Bound to ResourceIds2.text and cast to AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * close, label and manage come from unchecked lookups in the constructor and are null when the
   * layout lacks them.
   */
  @NonNull
  public final View close;

  @NonNull
  public final TextView label;

  @NonNull
  public final View manage;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout frame, @NonNull TextView title, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.label = ViewBindings.findChildViewById(rootView, R.id.label);
    this.manage = ViewBindings.findChildViewById(rootView, R.id.manage);
    this.image = image;
    this.frame = frame;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds3.image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so the failure path reports the right view. With
      // image, frame and title present but text missing, the message names ResourceIds2.text.
      id = ResourceIds2.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds2.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.text;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new ImageTextBinding((ConstraintLayout) rootView, image, frame, title, subtitle);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
