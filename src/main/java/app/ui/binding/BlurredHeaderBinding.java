/*
 * Binds the blurred header layout. bind resolves eight required views in order, from the
 * background and overlay images through the blur target and blur view to the texts and button, and
 * throws naming the first one absent. inflate creates the layout, adds it to a parent only on
 * request, then delegates to bind. Two further views, blurIv and noHomeCourse, are looked up in
 * the constructor without being checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.FadingBlurView;

import eightbitlab.com.blurview.BlurTarget;
import com.raldalin.i8birdies.R;

public final class BlurredHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final BlurTarget blurTarget;

  @NonNull
  public final FadingBlurView blurView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RoundedTextView button;

  @NonNull
  public final TextView footer;

  /**
   * Looked up from the root in the constructor rather than in bind, so no exception is raised when
   * the layout lacks this view. The same holds for noHomeCourse.
   */
  @NonNull
  public final ImageView blurIv;

  @NonNull
  public final View noHomeCourse;

  private BlurredHeaderBinding(@NonNull ConstraintLayout root, @NonNull ImageView background,
      @NonNull ImageView overlay, @NonNull BlurTarget blurTarget, @NonNull FadingBlurView blurView,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull RoundedTextView button,
      @NonNull TextView footer) {
    this.root = root;
    this.blurIv = ViewBindings.findChildViewById(root, R.id.blurIv);
    this.noHomeCourse = ViewBindings.findChildViewById(root, R.id.noHomeCourse);
    this.background = background;
    this.overlay = overlay;
    this.blurTarget = blurTarget;
    this.blurView = blurView;
    this.title = title;
    this.subtitle = subtitle;
    this.button = button;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BlurredHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlurredHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done explicitly below. Calling with
    // attachToParent true and a null parent therefore ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.blurredHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurredHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.overlay;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The blur target and the blur view are found separately. bind only requires both to exist
      // and does not link them to each other.
      id = R.id.blurTarget;
      BlurTarget blurTarget = ViewBindings.findChildViewById(rootView, id);
      if (blurTarget == null) {
        break missingId;
      }

      id = R.id.blurView;
      FadingBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.blurredTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.blurredSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.blurredButton;
      RoundedTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // R.id.footer is also used by other layouts in this package. The search is limited to the
      // views under rootView, so it resolves to this layout's footer.
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new BlurredHeaderBinding((ConstraintLayout) rootView, background, overlay, blurTarget,
          blurView, title, subtitle, button, footer);
    }
    // id still holds the ID that failed, so the message names exactly one missing view, the first
    // one in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
