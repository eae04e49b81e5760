/*
 * Holds typed references to the six child views of a profile header layout rooted in a
 * ConstraintLayout. inflate creates the layout, optionally attaches it, and passes the root to
 * bind. bind resolves all six views in order and throws with the first missing id's name, while
 * the constructor only stores what bind found. Every field is therefore non-null once a binding
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;

public final class ProfileHeaderBinding7 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2TV;

  @NonNull
  public final TextView subtitle3TV;

  @NonNull
  public final RobotoCondensedMediumTextView titleTV;

  @NonNull
  public final RoundedTextView titleTV2;

  @NonNull
  public final RoundedImageView userIcon;

  /**
   * Performs no lookups of its own, so each value comes from bind's checked results.
   */
  private ProfileHeaderBinding7(@NonNull ConstraintLayout rootView, @NonNull TextView subtitle1,
      @NonNull TextView subtitle2TV, @NonNull TextView subtitle3TV,
      @NonNull RobotoCondensedMediumTextView titleTV, @NonNull RoundedTextView titleTV2,
      @NonNull RoundedImageView userIcon) {
    this.rootView = rootView;
    this.subtitle1 = subtitle1;
    this.subtitle2TV = subtitle2TV;
    this.subtitle3TV = subtitle3TV;
    this.titleTV = titleTV;
    this.titleTV2 = titleTV2;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if subtitle1 through titleTV are found but titleTV2 is not, the block is left with id
   * at R.id.titleTV2, and that name appears in the exception.
   */
  @NonNull
  public static ProfileHeaderBinding7 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle2TV;
      TextView subtitle2TV = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2TV == null) {
        break missingId;
      }

      id = R.id.subtitle3TV;
      TextView subtitle3TV = ViewBindings.findChildViewById(rootView, id);
      if (subtitle3TV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      RobotoCondensedMediumTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.titleTV2;
      RoundedTextView titleTV2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTV2 == null) {
        break missingId;
      }

      id = R.id.userIcon;
      RoundedImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ProfileHeaderBinding7((ConstraintLayout) rootView, subtitle1, subtitle2TV,
          subtitle3TV, titleTV, titleTV2, userIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflating with attachToRoot false lets parent supply layout params while returning the new
   * root rather than parent.
   */
  @NonNull
  public static ProfileHeaderBinding7 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profileHeader7, parent, false);
    // addView throws NullPointerException if this flag is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
