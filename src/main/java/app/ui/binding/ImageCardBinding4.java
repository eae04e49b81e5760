/*
 * Binds a card layout rooted at a FrameLayout. Seven children are required and checked one by one
 * in bind; four more are looked up by the constructor. inflate builds the tree unattached,
 * optionally adds it to parent, and then calls bind. bind walks the seven ids in a fixed order and
 * stops at the first gap with a NullPointerException that names it. Only when all seven are found
 * does it construct the instance, whose constructor then runs the four extra lookups against the
 * same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ImageCardBinding4 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RoundedLinearLayout card;

  @NonNull
  public final RoundedTextView button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View layoutPremium;

  @NonNull
  public final View layoutTrueDistance;

  @NonNull
  public final TextView tvNonPremium;

  private ImageCardBinding4(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull RoundedLinearLayout card,
      @NonNull RoundedTextView button, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    // These four lookups run only after bind's seven checks have passed, and each result is stored
    // as returned, so whether these views exist does not decide whether binding succeeds.
    this.ivArrow = ViewBindings.findChildViewById(rootView, R.id.ivArrow);
    this.layoutPremium = ViewBindings.findChildViewById(rootView, R.id.layoutPremium);
    this.layoutTrueDistance = ViewBindings.findChildViewById(rootView, R.id.layoutTrueDistance);
    this.tvNonPremium = ViewBindings.findChildViewById(rootView, R.id.tvNonPremium);
    this.icon = icon;
    this.container = container;
    this.card = card;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding4 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and calling addView afterwards keeps root as the layout's own top view.
    // With attachToRoot true, inflate would return parent instead, and the FrameLayout cast in
    // bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.resIdImageCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding4 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Because the checks run top to bottom starting from the icon, only the earliest missing view
    // is reported when several are absent. Views after it are not looked up at all.
    missingId: {
      id = R.id.cardIconId;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.cardContainerId;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cardId;
      RoundedLinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardButtonId;
      RoundedTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardTitleId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailTextId;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ImageCardBinding4((FrameLayout) rootView, icon, container, card, button,
          titleText, subtitleText, detailText);
    }
    // Example: if the icon, container and card are present but the button is not, id is
    // R.id.cardButtonId when control reaches this line, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
