/*
 * Binds the image_text_row layout, whose root is a RelativeLayout, to fields. bind requires a
 * title text, an icon and a subtitle text, checked in that order, and the constructor also looks
 * up betsTv, iconIm and nameTv without checks. The one-argument inflate passes no parent and no
 * attachment, so the returned root stands alone.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView betsTv;

  @NonNull
  public final ImageView iconIm;

  @NonNull
  public final TextView nameTv;

  /**
   * Only bind calls this constructor. betsTv, iconIm and nameTv are read here from the rootView
   * argument and stored without a null check, so bind succeeds whether or not the layout contains
   * them.
   */
  private ImageTextRowBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView titleText, @NonNull final ImageView icon,
      @NonNull final TextView subtitleText) {
    this.rootView = rootView;
    this.betsTv = ViewBindings.findChildViewById(rootView, R.id.betsTv);
    this.iconIm = ViewBindings.findChildViewById(rootView, R.id.iconIm);
    this.nameTv = ViewBindings.findChildViewById(rootView, R.id.nameTv);
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming whichever of text_row_title_text, text_row_icon or
   * text_row_subtitle_text is missing first; the root is cast to RelativeLayout only after all
   * three are found.
   */
  @NonNull
  public static ImageTextRowBinding bind(@NonNull final View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.text_row_title_text;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.text_row_icon;
      final ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.text_row_subtitle_text;
      final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      return new ImageTextRowBinding((RelativeLayout) rootView, titleText, icon, subtitleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the three-argument form skips its addView branch, and the
    // inflater gets no parent to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.image_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
