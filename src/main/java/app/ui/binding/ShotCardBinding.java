/*
 * Binds the shot card layout. The inflate methods build the view tree from R.layout.shot_card and
 * pass its root to bind, which resolves forty children by ID and stores them in final public
 * fields. Two of those children are included layouts: bind wraps each by calling its own binding
 * class's bind method and stores the resulting binding instead of the raw view. Lookups run in a
 * fixed order and stop at the first that fails, and an instance is only created once all forty
 * have succeeded. Fields are final and never re-queried, so they keep pointing at the views found
 * at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotLabelView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotWeatherView;

import com.raldalin.i8birdies.R;

/**
 * Holds the views of R.layout.shot_card, each found once by ID in bind(). Every field is final and
 * non-null, so a binding only exists when all listed views were found.
 */
public final class ShotCardBinding implements ViewBinding {
  /**
   * Not found by ID: this is the view passed to bind, cast to ConstraintLayout, and is what
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RoundedImageView photoImage;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  /**
   * A nested binding, not a view: bind looks up included_score, passes that view to
   * IncludedScoreBinding.bind and stores what that call returns.
   */
  @NonNull
  public final IncludedScoreBinding includedScore;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final ImageView markerImage;

  @NonNull
  public final RoundedImageView thumbImage;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RoundedTextView tagText;

  @NonNull
  public final ShotLabelView shotLabel;

  @NonNull
  public final RoundedLinearLayout infoPanel;

  @NonNull
  public final TextView windText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView humidityText;

  @NonNull
  public final TextView pressureText;

  /**
   * Typed as Space, so the view found under spacer must be a Space or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView caddyText;

  /**
   * Held as a plain View, so any view class carrying divider_view satisfies the lookup; only a
   * null result can stop bind there.
   */
  @NonNull
  public final View dividerView;

  /**
   * A second nested binding, built from the view found under included_hole in the same way as
   * includedScore.
   */
  @NonNull
  public final IncludedHoleBinding includedHole;

  @NonNull
  public final FrameLayout detailFrame;

  @NonNull
  public final ShotView shotView;

  @NonNull
  public final ShotWeatherView weatherView;

  private ShotCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedConstraintLayout cardLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView distanceText, @NonNull TextView scoreText,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout buttonRow, @NonNull RoundedTextView actionButton,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView timeText,
      @NonNull TextView noteText, @NonNull RoundedImageView photoImage,
      @NonNull RoundedTextView badgeText, @NonNull TextView statusText,
      @NonNull TextView detailText, @NonNull TextView hintText, @NonNull TextView footerText,
      @NonNull IncludedScoreBinding includedScore, @NonNull FrameLayout mainFrame,
      @NonNull RelativeLayout overlayLayout, @NonNull FrameLayout mapFrame,
      @NonNull ImageView markerImage, @NonNull RoundedImageView thumbImage,
      @NonNull RoundedImageView avatarImage, @NonNull RoundedTextView tagText,
      @NonNull ShotLabelView shotLabel, @NonNull RoundedLinearLayout infoPanel,
      @NonNull TextView windText, @NonNull TextView temperatureText, @NonNull TextView humidityText,
      @NonNull TextView pressureText, @NonNull Space spacer, @NonNull TextView caddyText,
      @NonNull View dividerView, @NonNull IncludedHoleBinding includedHole,
      @NonNull FrameLayout detailFrame, @NonNull ShotView shotView,
      @NonNull ShotWeatherView weatherView) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.distanceText = distanceText;
    this.scoreText = scoreText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.buttonRow = buttonRow;
    this.actionButton = actionButton;
    this.labelText = labelText;
    this.valueText = valueText;
    this.timeText = timeText;
    this.noteText = noteText;
    this.photoImage = photoImage;
    this.badgeText = badgeText;
    this.statusText = statusText;
    this.detailText = detailText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.includedScore = includedScore;
    this.mainFrame = mainFrame;
    this.overlayLayout = overlayLayout;
    this.mapFrame = mapFrame;
    this.markerImage = markerImage;
    this.thumbImage = thumbImage;
    this.avatarImage = avatarImage;
    this.tagText = tagText;
    this.shotLabel = shotLabel;
    this.infoPanel = infoPanel;
    this.windText = windText;
    this.temperatureText = temperatureText;
    this.humidityText = humidityText;
    this.pressureText = pressureText;
    this.spacer = spacer;
    this.caddyText = caddyText;
    this.dividerView = dividerView;
    this.includedHole = includedHole;
    this.detailFrame = detailFrame;
    this.shotView = shotView;
    this.weatherView = weatherView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShotCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from. The root's
    // layout_ attributes are only applied once the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card root rather than parent, which bind
    // requires. Attaching is done by addView below, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.shot_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. When attachToParent is true and a lookup fails, the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ShotCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last ID looked up is reported.
    int id;
    // The success path returns from inside this block, so any code after it runs only when a
    // lookup failed. Each failure shares the single error path below.
    missingId: {
      id = R.id.card_layout;
      // findChildViewById is generic, so the cast to the field type happens at this assignment. A
      // view of the wrong class under card_layout throws ClassCastException here rather than
      // reaching the missing-view message. The same holds for every typed lookup that follows.
      RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.action_button;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.photo_image;
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.badge_text;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The included layout's root is null-checked like any other child before being handed to
      // IncludedScoreBinding.bind.
      id = R.id.included_score;
      View includedScore = ViewBindings.findChildViewById(rootView, id);
      if (includedScore == null) {
        break missingId;
      }
      // An exception thrown from this call leaves bind directly and does not go through the
      // missing-ID message.
      IncludedScoreBinding binding_includedScore = IncludedScoreBinding.bind(includedScore);

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.map_frame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      RoundedImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tag_text;
      RoundedTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.shot_label;
      ShotLabelView shotLabel = ViewBindings.findChildViewById(rootView, id);
      if (shotLabel == null) {
        break missingId;
      }

      id = R.id.info_panel;
      RoundedLinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.wind_text;
      TextView windText = ViewBindings.findChildViewById(rootView, id);
      if (windText == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.humidity_text;
      TextView humidityText = ViewBindings.findChildViewById(rootView, id);
      if (humidityText == null) {
        break missingId;
      }

      id = R.id.pressure_text;
      TextView pressureText = ViewBindings.findChildViewById(rootView, id);
      if (pressureText == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.caddy_text;
      TextView caddyText = ViewBindings.findChildViewById(rootView, id);
      if (caddyText == null) {
        break missingId;
      }

      // Declared as View, so no cast can fail on this assignment.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.included_hole;
      View includedHole = ViewBindings.findChildViewById(rootView, id);
      if (includedHole == null) {
        break missingId;
      }
      // Built right after its lookup. If a later view such as detail_frame is missing, this
      // binding and the already built score binding are simply dropped along with the other
      // locals.
      IncludedHoleBinding binding_includedHole = IncludedHoleBinding.bind(includedHole);

      id = R.id.detail_frame;
      FrameLayout detailFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailFrame == null) {
        break missingId;
      }

      id = R.id.shot_view;
      ShotView shotView = ViewBindings.findChildViewById(rootView, id);
      if (shotView == null) {
        break missingId;
      }

      // weather_view is the last lookup; once it passes, each of the forty children is non-null.
      id = R.id.weather_view;
      ShotWeatherView weatherView = ViewBindings.findChildViewById(rootView, id);
      if (weatherView == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException only when all forty children are present;
      // otherwise the missing-view error comes first.
      return new ShotCardBinding((ConstraintLayout) rootView, cardLayout, titleText, subtitleText,
          distanceText, scoreText, iconImage, contentLayout, buttonRow, actionButton, labelText,
          valueText, timeText, noteText, photoImage, badgeText, statusText, detailText, hintText,
          footerText, binding_includedScore, mainFrame, overlayLayout, mapFrame, markerImage,
          thumbImage, avatarImage, tagText, shotLabel, infoPanel, windText, temperatureText,
          humidityText, pressureText, spacer, caddyText, dividerView, binding_includedHole,
          detailFrame, shotView, weatherView);
    }
    // Example: if shot_view is absent, every lookup through detail_frame succeeds and id is left
    // at R.id.shot_view. The message names that resource in package:id/name form, and weather_view
    // is never checked. Only one missing ID is ever reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
