/*
 * Exposes the views of the item_photo layout: a LinearLayout with an icon group and a thumb group,
 * each made of an image, a rounded frame and a rounded label, plus a title text. The inflate
 * overloads inflate the layout and pass its root to bind. bind requires seven child views and
 * throws a NullPointerException naming the first missing one. The constructor also fills six alias
 * fields that point at the same view objects as the icon and thumb fields, so writing through
 * either name changes the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedFrameLayout iconFrame;

  @NonNull
  public final RoundedTextView iconLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final RoundedFrameLayout thumbFrame;

  @NonNull
  public final RoundedTextView thumbLabel;

  @NonNull
  public final TextView roundIndexTv;

  /** The tee row reads the icon group as the men's tee button: its frame, label and arrow. */
  @NonNull
  public final ViewGroup menTeeLayout;

  @NonNull
  public final TextView menTeeTv;

  @NonNull
  public final ImageView menArrowIm;

  /** The thumb group is the women's tee button. */
  @NonNull
  public final ViewGroup womanTeeLayout;

  @NonNull
  public final TextView womanTeeTv;

  @NonNull
  public final ImageView womanArrowIm;

  private ItemPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull RoundedFrameLayout iconFrame, @NonNull RoundedTextView iconLabel,
      @NonNull TextView titleText, @NonNull ImageView thumbImage,
      @NonNull RoundedFrameLayout thumbFrame, @NonNull RoundedTextView thumbLabel) {
    this.rootView = rootView;
    // roundIndexTv is found by the constructor itself and is not one of the seven views bind
    // requires.
    this.roundIndexTv = ViewBindings.findChildViewById(rootView, R.id.roundIndexTv);
    this.iconImage = iconImage;
    this.iconFrame = iconFrame;
    this.iconLabel = iconLabel;
    this.titleText = titleText;
    this.thumbImage = thumbImage;
    this.thumbFrame = thumbFrame;
    this.thumbLabel = thumbLabel;
    // Aliases share instances: menTeeLayout and iconFrame are the same object, so hiding
    // menTeeLayout also hides iconFrame.
    this.menTeeLayout = iconFrame;
    this.menTeeTv = iconLabel;
    this.menArrowIm = iconImage;
    // The thumb group is aliased the same way: womanTeeLayout is thumbFrame, womanTeeTv is
    // thumbLabel and womanArrowIm is thumbImage.
    this.womanTeeLayout = thumbFrame;
    this.womanTeeTv = thumbLabel;
    this.womanArrowIm = thumbImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by addView only when attachToParent is true. In that case
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in the order iconImage, iconFrame, iconLabel, titleText, thumbImage, thumbFrame,
    // thumbLabel. If two views are missing, the message names only the earlier one.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iconFrame;
      RoundedFrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.iconLabel;
      RoundedTextView iconLabel = ViewBindings.findChildViewById(rootView, id);
      if (iconLabel == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.thumbFrame;
      RoundedFrameLayout thumbFrame = ViewBindings.findChildViewById(rootView, id);
      if (thumbFrame == null) {
        break missingId;
      }

      id = R.id.thumbLabel;
      RoundedTextView thumbLabel = ViewBindings.findChildViewById(rootView, id);
      if (thumbLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemPhotoBinding((LinearLayout) rootView, iconImage, iconFrame, iconLabel,
          titleText, thumbImage, thumbFrame, thumbLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
