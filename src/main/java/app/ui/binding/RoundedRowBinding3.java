/*
 * Binds the rounded_row_i8 layout, whose root must be a RoundedLinearLayout. bind requires five
 * children in a fixed order and throws, naming the first one missing. The constructor separately
 * looks up cancel, fromAlbum and takeVideo, which bind never checks, so a row layout without them
 * still binds.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedRowBinding3 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView roundedLabel;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final View cancel;

  @NonNull
  public final View fromAlbum;

  @NonNull
  public final View takeVideo;

  private RoundedRowBinding3(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView roundedLabel, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView subtitleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    // These three are found with the generic lookup and typed only as View, so callers get no
    // widget-specific methods for them.
    this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    this.fromAlbum = ViewBindings.findChildViewById(rootView, R.id.fromAlbum);
    this.takeVideo = ViewBindings.findChildViewById(rootView, R.id.takeVideo);
    this.roundedLabel = roundedLabel;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies only layout parameters here. Attaching happens in the next step,
    // so bind always sees the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.rounded_row_i8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedRowBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order decides the error. For a layout missing both icon and value, the message names
    // icon, because the break happens there first.
    missingId: {
      id = R.id.row_rounded_text;
      RoundedTextView roundedLabel = ViewBindings.findChildViewById(rootView, id);
      if (roundedLabel == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Uses the shared icon id; SlideButtonBinding6 reads the same id from its own layout.
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.row_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new RoundedRowBinding3((RoundedLinearLayout) rootView, roundedLabel, titleView,
          iconView, subtitleView, valueView);
    }
    // id is the last value set before the break, converted to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
