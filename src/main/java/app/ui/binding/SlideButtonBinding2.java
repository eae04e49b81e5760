/*
 * Binds the slide button layout. inflate builds the tree detached from the resource, adds it to
 * the parent when asked, and calls bind on the root. bind looks up the title, a rounded text, the
 * slide button and the subtitle in that order and stops at the first one absent. Otherwise it
 * casts the root to a rounded constraint layout and constructs the binding, and the constructor
 * only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.SlideButton;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

/**
 * A view binding class for the layout {@code R.layout.slide_button}.
 */
public final class SlideButtonBinding2 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView roundedText;

  private SlideButtonBinding2(@NonNull RoundedConstraintLayout rootView,
      @NonNull SlideButton slideButton, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull RoundedTextView roundedText) {
    this.rootView = rootView;
    this.slideButton = slideButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.roundedText = roundedText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself. When attachToParent is true, a parent
    // must be passed, since the root is added to it directly.
    View root = inflater.inflate(R.layout.slide_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideButtonBinding2 bind(@NonNull View rootView) {
    int id;
    // The check order differs from the constructor's parameter order, and it is the check order
    // that decides which ID is reported. For example, if both slide_button and subtitle_text are
    // missing, slide_button is named.
    missingId: {
      id = ViewIds.slide_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.rounded_text;
      RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
      if (roundedText == null) {
        break missingId;
      }

      id = ViewIds.slide_button;
      SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast to RoundedConstraintLayout throws ClassCastException for any other root type.
      return new SlideButtonBinding2((RoundedConstraintLayout) rootView, slideButton, subtitleText,
          titleText, roundedText);
    }
    // Resolves the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
