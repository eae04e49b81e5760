/*
 * Binds seek_bar_layout, a ConstraintLayout root holding two rounded texts, three icons, a
 * divider, a VerticalSeekBar, a TitleView and a FrameLayout container. inflate creates the tree
 * and calls bind, which must find all nine children, in a fixed order, before the private
 * constructor stores them. All nine are required: the first missing one makes bind throw a
 * NullPointerException carrying its resource name, and no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;

public final class SeekBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final VerticalSeekBar seekBar;

  @NonNull
  public final RoundedTextView secondaryText;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RoundedTextView roundedText;

  /**
   * Parameters follow bind's lookup order, from roundedText to container, not the field order. The
   * two RoundedTextView slots (roundedText first, secondaryText later) and the three ImageView
   * slots could be swapped in the call without a compile error.
   */
  private SeekBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView roundedText, @NonNull View divider, @NonNull ImageView leftIcon,
      @NonNull ImageView centerIcon, @NonNull ImageView rightIcon, @NonNull VerticalSeekBar seekBar,
      @NonNull RoundedTextView secondaryText, @NonNull TitleView titleView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.seekBar = seekBar;
    this.secondaryText = secondaryText;
    this.titleView = titleView;
    this.roundedText = roundedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns this root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.seek_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup runs rounded_text, divider, left_icon, center_icon, right_icon, seek_bar,
    // secondary_text, title_view, container. If divider and container are both missing, id is
    // R.id.divider at the break and the message names divider.
    missingId: {
      id = R.id.rounded_text;
      RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
      if (roundedText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.center_icon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The view under R.id.seek_bar must be a VerticalSeekBar, since assigning the generic
      // lookup's result here throws ClassCastException for any other type.
      VerticalSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new SeekBarLayoutBinding((ConstraintLayout) rootView, roundedText, divider, leftIcon,
          centerIcon, rightIcon, seekBar, secondaryText, titleView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
