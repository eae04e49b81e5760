/*
 * Binds a layout from ResourceIds3.verticalSeekBar that has a framed vertical seek bar with a
 * label, a left image and a divider. Its only inflate inflates the layout into a caller-supplied
 * parent and then binds parent itself, so getRoot is that parent. bind requires six views and
 * throws, naming the first absent id. Four more fields come from lookups in the constructor that
 * are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class VerticalSeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedFrameLayout frameSeekbar;

  @NonNull
  public final RoundedTextView labelText;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final VerticalSeekBar seekbar;

  @NonNull
  public final VerticalSeekBarWrapper seekbarWrapper;

  @NonNull
  public final TextView currentTemperature;

  @NonNull
  public final ImageView image;

  /**
   * seekBar and seekbar differ only in letter case. seekbar is required and found via
   * ResourceIds2.seekbar, while seekBar is optional and found via R.id.seekBar.
   */
  @NonNull
  public final VerticalSeekBar seekBar;

  @NonNull
  public final View temperatureLine;

  private VerticalSeekBarBinding(@NonNull View rootView,
      @NonNull RoundedFrameLayout frameSeekbar, @NonNull RoundedTextView labelText,
      @NonNull ImageView leftImage, @NonNull View rightDivider, @NonNull VerticalSeekBar seekbar,
      @NonNull VerticalSeekBarWrapper seekbarWrapper) {
    this.rootView = rootView;
    // These four lookups are not checked, so each field is null when rootView has no such
    // descendant.
    this.currentTemperature = ViewBindings.findChildViewById(rootView, R.id.currentTemperature);
    this.image = ViewBindings.findChildViewById(rootView, R.id.image);
    this.seekBar = ViewBindings.findChildViewById(rootView, R.id.seekBar);
    this.temperatureLine = ViewBindings.findChildViewById(rootView, R.id.temperatureLine);
    this.frameSeekbar = frameSeekbar;
    this.labelText = labelText;
    this.leftImage = leftImage;
    this.rightDivider = rightDivider;
    this.seekbar = seekbar;
    this.seekbarWrapper = seekbarWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding is built through inflate, this is the parent that was passed in, not a view
    // inflated from the layout.
    return rootView;
  }

  @NonNull
  public static VerticalSeekBarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = ResourceIds2.frameSeekbar;
      RoundedFrameLayout frameSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (frameSeekbar == null) {
        break missingId;
      }

      id = ResourceIds2.labelText;
      RoundedTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds2.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ResourceIds2.rightDivider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = ResourceIds2.seekbar;
      VerticalSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = ResourceIds2.seekbarWrapper;
      VerticalSeekBarWrapper seekbarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWrapper == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as root, and only a failed
      // lookup can make bind throw.
      return new VerticalSeekBarBinding(rootView, frameSeekbar, labelText, leftImage, rightDivider,
          seekbar, seekbarWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VerticalSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int resId = ResourceIds3.verticalSeekBar;
    // With a non-null parent, this two-argument inflate attaches the views to parent. Its return
    // value is not used.
    inflater.inflate(resId, parent);
    // Binding parent means every lookup searches all of parent's descendants, including views it
    // held before this call.
    return bind(parent);
  }
}
