/*
 * Wraps an inflated round_card view tree whose root is a LinearLayout. inflate inflates
 * R.layout.round_card and passes the root to bind. bind checks six children, shadow, card_title,
 * content_row, card_value, card_caption and card, in that order, and throws on the first absent
 * one. The private constructor stores those six and fetches twenty-four more children by id on its
 * own, without checks. All fields are final, so a binding reflects the tree as it was when bind
 * ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.scoring.widget.round.RoundCardView;
import com.raldalin.i8birdies.view.ShadowLayout;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;

/**
 * Holds the six views of R.layout.round_card. Unlike most bindings here, there is no
 * single-argument inflate, so callers always name a parent, which may still be null.
 */
public final class RoundCardBinding implements ViewBinding {
  /**
   * This is the LinearLayout that getRoot returns; bind casts the inflated root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout shadow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  /**
   * Bound to R.id.card, the last of the six lookups in bind.
   */
  @NonNull
  public final RoundCardView card;

  /**
   * This field and the ones after it are filled by the constructor's own lookups, not by bind, so
   * bind's missing-view check does not cover them.
   */
  @NonNull
  public final ImageView authorAvatarIm;

  @NonNull
  public final TextView authorToParTv;

  @NonNull
  public final ImageView birdiesIcon;

  @NonNull
  public final TextView birdiesText;

  @NonNull
  public final TextView clubNameTv;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView grossTv;

  @NonNull
  public final TextView holesTv;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final ImageView liveRoundBgIm;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final View notificationLayout;

  @NonNull
  public final View notificationLine;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final LinearLayout playersLayout;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final View strokesGainedLayout;

  @NonNull
  public final TextView thruTv;

  @NonNull
  public final TextView viewCourseTv;

  @NonNull
  public final LinearLayout weatherLayout;

  @NonNull
  public final ImageView windDirectionIm;

  @NonNull
  public final View windLayout;

  @NonNull
  public final TextView windSpeedTv;

  /**
   * After rootView, the parameters arrive in bind's lookup order; the constructor runs its
   * unchecked lookups before storing them.
   */
  private RoundCardBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout shadow,
      @NonNull TextView titleText, @NonNull LinearLayout contentRow, @NonNull TextView valueText,
      @NonNull TextView captionText, @NonNull RoundCardView card) {
    this.rootView = rootView;
    // Each lookup searches under rootView for one id and stores the result as returned, so each of
    // these twenty-four fields depends only on whether its id exists in the inflated tree.
    this.authorAvatarIm = ViewBindings.findChildViewById(rootView, R.id.authorAvatarIm);
    this.authorToParTv = ViewBindings.findChildViewById(rootView, R.id.authorToParTv);
    this.birdiesIcon = ViewBindings.findChildViewById(rootView, R.id.birdiesIcon);
    this.birdiesText = ViewBindings.findChildViewById(rootView, R.id.birdiesText);
    this.clubNameTv = ViewBindings.findChildViewById(rootView, R.id.clubNameTv);
    this.courseNameTv = ViewBindings.findChildViewById(rootView, R.id.courseNameTv);
    this.dateTv = ViewBindings.findChildViewById(rootView, R.id.dateTv);
    this.grossTv = ViewBindings.findChildViewById(rootView, R.id.grossTv);
    this.holesTv = ViewBindings.findChildViewById(rootView, R.id.holesTv);
    this.ivWeather = ViewBindings.findChildViewById(rootView, R.id.ivWeather);
    this.liveRoundBgIm = ViewBindings.findChildViewById(rootView, R.id.liveRoundBgIm);
    this.notificationIcon = ViewBindings.findChildViewById(rootView, R.id.notificationIcon);
    this.notificationLayout = ViewBindings.findChildViewById(rootView, R.id.notificationLayout);
    this.notificationLine = ViewBindings.findChildViewById(rootView, R.id.notificationLine);
    this.notificationText = ViewBindings.findChildViewById(rootView, R.id.notificationText);
    this.playersLayout = ViewBindings.findChildViewById(rootView, R.id.playersLayout);
    this.statsLayout = ViewBindings.findChildViewById(rootView, R.id.statsLayout);
    this.strokesGainedLayout = ViewBindings.findChildViewById(rootView, R.id.strokesGainedLayout);
    this.thruTv = ViewBindings.findChildViewById(rootView, R.id.thruTv);
    this.viewCourseTv = ViewBindings.findChildViewById(rootView, R.id.viewCourseTv);
    this.weatherLayout = ViewBindings.findChildViewById(rootView, R.id.weatherLayout);
    this.windDirectionIm = ViewBindings.findChildViewById(rootView, R.id.windDirectionIm);
    this.windLayout = ViewBindings.findChildViewById(rootView, R.id.windLayout);
    this.windSpeedTv = ViewBindings.findChildViewById(rootView, R.id.windSpeedTv);
    // The six checked children are stored last; the order of these assignments has no effect
    // because none reads another field.
    this.shadow = shadow;
    this.titleText = titleText;
    this.contentRow = contentRow;
    this.valueText = valueText;
    this.captionText = captionText;
    this.card = card;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false to the inflater returns the round_card root itself; parent, if given, only
    // sets its layout params.
    View root = inflater.inflate(R.layout.round_card, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Each failed check breaks out of this block with id left at the failing id, so the code after
    // the block runs only on failure.
    missingId: {
      id = R.id.shadow;
      ShadowLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // titleText is bound to R.id.card_title, and valueText and captionText to card_value and
      // card_caption, so field names do not match id names.
      id = R.id.card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_row;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.card_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.card_caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.card;
      RoundCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException here.
      return new RoundCardBinding((LinearLayout) rootView, shadow, titleText, contentRow, valueText,
          captionText, card);
    }
    // Example: if shadow and card are both missing, the first check breaks out, so id is
    // R.id.shadow and only shadow is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
