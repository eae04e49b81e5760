package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.SlideButton;

/**
 * Holds the seven views of R.layout.slide_button under a RoundedConstraintLayout root. All fields
 * are non-null once built.
 */
public final class SlideButtonBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView leftImageButton;

  @NonNull
  public final ImageView rightImageButton;

  @NonNull
  public final RoundedTextView topTextButton;

  @NonNull
  public final RoundedTextView bottomTextButton;

  @NonNull
  public final ImageView backImageButton;

  @NonNull
  public final FrameLayout frameButton;

  @NonNull
  public final SlideButton buttonSlide;

  private SlideButtonBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull ImageView leftImageButton, @NonNull ImageView rightImageButton,
      @NonNull RoundedTextView topTextButton, @NonNull RoundedTextView bottomTextButton,
      @NonNull ImageView backImageButton, @NonNull FrameLayout frameButton,
      @NonNull SlideButton buttonSlide) {
    this.rootView = rootView;
    this.leftImageButton = leftImageButton;
    this.rightImageButton = rightImageButton;
    this.topTextButton = topTextButton;
    this.bottomTextButton = bottomTextButton;
    this.backImageButton = backImageButton;
    this.frameButton = frameButton;
    this.buttonSlide = buttonSlide;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root. A non-null parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.slide_button, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated slide_button root. The first missing id in this order ends the search and is
   * the only one reported.
   */
  @NonNull
  public static SlideButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.left_image_button;
      ImageView leftImageButton = ViewBindings.findChildViewById(rootView, id);
      if (leftImageButton == null) {
        break missingId;
      }

      id = R.id.right_image_button;
      ImageView rightImageButton = ViewBindings.findChildViewById(rootView, id);
      if (rightImageButton == null) {
        break missingId;
      }

      id = R.id.top_text_button;
      RoundedTextView topTextButton = ViewBindings.findChildViewById(rootView, id);
      if (topTextButton == null) {
        break missingId;
      }

      id = R.id.bottom_text_button;
      RoundedTextView bottomTextButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextButton == null) {
        break missingId;
      }

      id = R.id.back_image_button;
      ImageView backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.frame_button;
      FrameLayout frameButton = ViewBindings.findChildViewById(rootView, id);
      if (frameButton == null) {
        break missingId;
      }

      id = R.id.button_slide;
      SlideButton buttonSlide = ViewBindings.findChildViewById(rootView, id);
      if (buttonSlide == null) {
        break missingId;
      }

      // Three ImageViews and two RoundedTextViews share types. The argument order must match the
      // constructor exactly, or views land in the wrong fields without a compile error.
      return new SlideButtonBinding((RoundedConstraintLayout) rootView, leftImageButton,
          rightImageButton, topTextButton, bottomTextButton, backImageButton, frameButton,
          buttonSlide);
    }
    // Converts the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
