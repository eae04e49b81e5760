/*
 * Binds the rounded_card_10 layout, whose root must be a RoundedLinearLayout holding a primary
 * text, a secondary text and an icon image. inflate builds the tree and always delegates to bind.
 * bind checks the three children in that order and throws a NullPointerException naming the first
 * missing ID. The holder keeps final references, so it reflects the views present at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class RoundedCardBinding10 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView primaryText;

  @NonNull
  public final RoundedTextView secondaryText;

  @NonNull
  public final ImageView iconImage;

  private RoundedCardBinding10(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView primaryText, @NonNull RoundedTextView secondaryText,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding10 inflate(@NonNull LayoutInflater inflater) {
    // This overload yields a detached tree, so the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedCardBinding10 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rounded_card_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding10 bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Example: if secondaryText is absent, id is set to R.id.secondaryText before the failed
    // lookup. The break then skips the iconImage lookup, and the message carries that ID's
    // resource name.
    missingId: {
      id = R.id.primaryText;
      RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new RoundedCardBinding10((RoundedLinearLayout) rootView, primaryText, secondaryText,
          iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
