/*
 * Binds the rounded card layout, a RoundedLinearLayout root holding a title, a subtitle and an
 * icon, to typed fields. inflate creates the view and calls bind. bind requires all three children
 * in order, throws on the first one missing, and otherwise constructs the binding.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedCardBinding13 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * The constructor only stores views that bind has already found, so none of the fields is looked
   * up twice or left null.
   */
  private RoundedCardBinding13(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding13 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the card is created detached and the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedCardBinding13 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so a null parent works only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.roundedCard13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding13 bind(@NonNull View rootView) {
    // Tracks the id being looked up. On a break it still names the child that failed, which the
    // error message uses.
    int id;
    missingId: {
      id = R.id.cardTitleText;
      RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardIconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root cast means rootView must be a RoundedLinearLayout; otherwise a ClassCastException
      // is thrown rather than the missing-view error.
      return new RoundedCardBinding13((RoundedLinearLayout) rootView, titleText, subtitleText,
          iconImage);
    }
    // If cardSubtitleText is absent, id still holds that id and the message ends with a name
    // ending in id/cardSubtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
