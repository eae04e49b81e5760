/*
 * Wraps an already inflated row whose root is a LinearLayout and exposes four of its children by
 * type. There is no inflate method here, so callers supply the view to bind. bind checks the
 * children in order and throws on the first missing one, naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class ImageButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeView;

  /**
   * Found by R.id.image_button; despite the field name it is an ImageButton, not a text view.
   */
  @NonNull
  public final ImageButton primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  private ImageButtonRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeView,
      @NonNull ImageButton primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Assigning id before every lookup is what lets the throw below report the exact child. When
    // several are absent, the first one in this order is the one reported, so reordering the pairs
    // changes the message.
    missingId: {
      id = R.id.badge_image;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.image_button;
      ImageButton primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // All four views were found; the root is cast to LinearLayout, and any other root type
      // throws ClassCastException.
      return new ImageButtonRowBinding((LinearLayout) rootView, badgeView, primaryText,
          secondaryText, tertiaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
