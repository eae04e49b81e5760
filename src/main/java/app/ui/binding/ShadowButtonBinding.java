/*
 * Binds a layout rooted at a ShadowLayout and exposes eight of its children. bind verifies five of
 * them with the labeled-block pattern. The constructor fetches the other three through
 * requireChild, which throws the same missing-view error itself. Both paths report the absent id
 * by resource name, so the message has the same form whichever child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.R;

public final class ShadowButtonBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final RoundedConstraintLayout background;

  @NonNull
  public final RoundedTextView boy;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView mansion;

  @NonNull
  public final RoundedTextView time;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final RoundedTextView button;

  @NonNull
  public final View card;

  /**
   * Runs requireChild for actionButton, button and card in that order, so if several are absent
   * the first of them is reported. The five views from bind are assigned afterwards and are
   * already known to be non-null.
   */
  private ShadowButtonBinding(@NonNull ShadowLayout rootView,
      @NonNull RoundedConstraintLayout background, @NonNull RoundedTextView boy,
      @NonNull ImageView imageView, @NonNull TextView mansion, @NonNull RoundedTextView time) {
    this.rootView = rootView;
    this.actionButton = requireChild(rootView, R.id.actionButton);
    this.button = requireChild(rootView, R.id.button);
    this.card = requireChild(rootView, R.id.card);
    this.background = background;
    this.boy = boy;
    this.imageView = imageView;
    this.mansion = mansion;
    this.time = time;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * T is inferred from the assignment target, so the caller's field type decides the expected
   * class. A view of another type fails the implicit cast at the assignment with
   * ClassCastException.
   */
  @NonNull
  private static <T extends View> T requireChild(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /**
   * Only five ids are checked here. actionButton, button and card are checked when the constructor
   * runs, so their absence also surfaces as a NullPointerException from inside bind.
   */
  @NonNull
  public static ShadowButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.background;
      RoundedConstraintLayout background = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.boy;
      RoundedTextView boy = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (boy == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mansion;
      TextView mansion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mansion == null) {
        break missingId;
      }

      id = R.id.time;
      RoundedTextView time = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // This cast runs only after the children above are found, so a root of another type throws
      // ClassCastException instead.
      return new ShadowButtonBinding((ShadowLayout) rootView, background, boy, imageView, mansion,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * attachToRoot false makes inflate return the layout's own root, which bind then casts to
   * ShadowLayout. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ShadowButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contact_profile_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
