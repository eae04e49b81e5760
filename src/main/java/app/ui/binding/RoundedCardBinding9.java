/*
 * Binds the rounded_card layout, rooted in a RoundedConstraintLayout, to five required views plus
 * two more that are checked but not kept. bind verifies all seven ids, yet passes only five to the
 * constructor, which looks up firstImage and valueText again. inflate inflates detached,
 * optionally adds the root to parent, and then binds it.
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
import com.raldalin.i8birdies.R;

public final class RoundedCardBinding9 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView fallButton;

  @NonNull
  public final ImageView navigationButton;

  @NonNull
  public final TextView titleChip;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView yardageText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView valueText;

  private RoundedCardBinding9(@NonNull RoundedConstraintLayout rootView,
      @NonNull ImageView fallButton, @NonNull ImageView navigationButton,
      @NonNull TextView titleChip, @NonNull TextView subtitleText, @NonNull TextView yardageText) {
    this.rootView = rootView;
    // On the bind path both ids have already been confirmed under rootView, so these lookups find
    // those same views again.
    this.firstImage = ViewBindings.findChildViewById(rootView, R.id.firstImage);
    this.valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
    this.fallButton = fallButton;
    this.navigationButton = navigationButton;
    this.titleChip = titleChip;
    this.subtitleText = subtitleText;
    this.yardageText = yardageText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding9 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the addView below is the only attach step; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.rounded_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding9 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fall_button;
      ImageView fallButton = ViewBindings.findChildViewById(rootView, id);
      if (fallButton == null) {
        break missingId;
      }

      id = R.id.navigation_button;
      ImageView navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.title_chip;
      TextView titleChip = ViewBindings.findChildViewById(rootView, id);
      if (titleChip == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The view with id title_text is the one held as yardageText.
      id = R.id.title_text;
      TextView yardageText = ViewBindings.findChildViewById(rootView, id);
      if (yardageText == null) {
        break missingId;
      }

      // These two checks keep no result: they make binding fail with a named id when either view
      // is absent, and the constructor fetches both views itself.
      id = R.id.firstImage;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.valueText;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The cast is attempted only after all seven ids are found, so a root of another type throws
      // ClassCastException instead of the missing-view message.
      return new RoundedCardBinding9((RoundedConstraintLayout) rootView, fallButton,
          navigationButton, titleChip, subtitleText, yardageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
