/*
 * Wraps the views of the image_text_row_imagetextrow2 layout, whose root is a
 * RoundedConstraintLayout, in typed fields. inflate builds the layout and passes the root to bind;
 * bind requires seven children, from the icon to the status text, and throws naming the first ID
 * it cannot find. Only after that is the private constructor called, and it also looks up five
 * more views without checking them.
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

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ImageTextRowBinding2 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final RoundedTextView countText;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * close, content, continueBtn, explore and manage are set by unchecked lookups in the
   * constructor and are null when the layout lacks those IDs.
   */
  @NonNull
  public final View close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView explore;

  @NonNull
  public final View manage;

  /**
   * Its parameters follow field order, not bind's lookup order, so the call at the end of bind
   * must pass them by position in this order.
   */
  private ImageTextRowBinding2(@NonNull RoundedConstraintLayout rootView,
      @NonNull ImageView avatarImg, @NonNull RoundedTextView countText, @NonNull ImageView iconImg,
      @NonNull TextView messageText, @NonNull TextView statusText, @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.content = ViewBindings.findChildViewById(rootView, R.id.content);
    this.continueBtn = ViewBindings.findChildViewById(rootView, R.id.continueBtn);
    this.explore = ViewBindings.findChildViewById(rootView, R.id.explore);
    this.manage = ViewBindings.findChildViewById(rootView, R.id.manage);
    this.avatarImg = avatarImg;
    this.countText = countText;
    this.iconImg = iconImg;
    this.messageText = messageText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root is returned; any attaching is done by the
    // add below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.image_text_row_imagetextrow2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    // Worked case: with the icon and title present but no image_text_row_count view, the block
    // exits with id still set to that ID, and its resource name goes into the exception.
    missingId: {
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.image_text_row_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_text_row_count;
      RoundedTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.image_text_row_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.image_text_row_avatar;
      ImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.image_text_row_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.image_text_row_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast of the root to RoundedConstraintLayout comes last, so a wrongly typed root only
      // surfaces as ClassCastException once all seven children exist.
      return new ImageTextRowBinding2((RoundedConstraintLayout) rootView, avatarImg, countText,
          iconImg, messageText, statusText, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
