/*
 * Binds the rounded_card3 layout, whose root is a RoundedConstraintLayout, to eight required child
 * views: a leading and a trailing icon with text, a remote image, two tags and a title. bind looks
 * each one up in a fixed order and returns a binding only when all eight are found; otherwise it
 * throws with the first absent ID. inflate creates the layout without attaching it, adds it to
 * parent on request, and then delegates to bind. Every field is final and is set once in the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedCardBinding3 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView leadingText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView trailingText;

  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final RoundedTextView primaryTag;

  @NonNull
  public final RoundedTextView secondaryTag;

  @NonNull
  public final TextView titleText;


  /**
   * Only bind calls this, and only after confirming that every argument is non-null, so each field
   * holds a view that was found.
   */
  private RoundedCardBinding3(@NonNull RoundedConstraintLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull TextView leadingText, @NonNull ImageView trailingIcon, @NonNull TextView trailingText,
      @NonNull RemoteImageView remoteImage, @NonNull RoundedTextView primaryTag,
      @NonNull RoundedTextView secondaryTag, @NonNull TextView titleText
  ) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.leadingText = leadingText;
    this.trailingIcon = trailingIcon;
    this.trailingText = trailingText;
    this.remoteImage = remoteImage;
    this.primaryTag = primaryTag;
    this.secondaryTag = secondaryTag;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
PROCESS:
    {
      // The order of lookups decides what is reported. With both trailing_icon and title_text
      // missing, the exception names trailing_icon, and the views after it are not searched.
      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break PROCESS;
      }

      id = R.id.leading_text;
      TextView leadingText = ViewBindings.findChildViewById(rootView, id);
      if (leadingText == null) {
        break PROCESS;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break PROCESS;
      }

      id = R.id.trailing_text;
      TextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break PROCESS;
      }

      id = R.id.remote_image;
      RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
      if (remoteImage == null) {
        break PROCESS;
      }

      id = R.id.primary_tag;
      RoundedTextView primaryTag = ViewBindings.findChildViewById(rootView, id);
      if (primaryTag == null) {
        break PROCESS;
      }

      id = R.id.secondary_tag;
      RoundedTextView secondaryTag = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTag == null) {
        break PROCESS;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break PROCESS;
      }

      // rootView must be a RoundedConstraintLayout. Any other type fails here with
      // ClassCastException instead of the missing-view exception.
      return new RoundedCardBinding3((RoundedConstraintLayout) rootView, leadingIcon, leadingText,
          trailingIcon, trailingText, remoteImage, primaryTag, secondaryTag, titleText);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null;
    // getResourceName gives its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToRoot false, the new root stays detached
    // until the optional addView below.
    View root = inflater.inflate(R.layout.rounded_card3, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
