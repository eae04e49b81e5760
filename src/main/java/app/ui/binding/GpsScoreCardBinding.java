/*
 * Gives typed access to the views of a GPS score card layout rooted in a RelativeLayout. inflate
 * builds the tree and hands its root to bind. bind looks up twenty-six required children in a
 * fixed order and throws a NullPointerException naming the first absent one. Only after all of
 * them are found does it call the private constructor. The constructor stores them and also looks
 * up eight more views (controlLayout, layoutClose, switchContainer, teeShotPlannerView and the
 * four tvCurrent/tvNext texts) without requiring them. Callers then read views through the public
 * final fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.GpsScoreView;
import com.raldalin.i8birdies.R;

/**
 * Only bind creates instances, and all fields are final, so each binding reflects the tree exactly
 * as it was when bound.
 */
public final class GpsScoreCardBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that class before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final GpsScoreView gpsScoreView;

  @NonNull
  public final ImageView clubIcon;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedImageView photoImage;

  /**
   * Both dividers are bound as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * A ConstraintLayout Group is a View that references other views by id. Setting its visibility
   * changes the visibility of the views it references, and it is bound like any other child.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final RoundedView cardView;

  @NonNull
  public final RoundedConstraintLayout statsLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RobotoCondensedMediumTextView scoreText;

  @NonNull
  public final RoundedTextView teeText;

  @NonNull
  public final RobotoCondensedMediumTextView parText;

  @NonNull
  public final RobotoCondensedMediumTextView birdieText;

  @NonNull
  public final RobotoCondensedMediumTextView eagleText;

  @NonNull
  public final RobotoCondensedMediumTextView bogeyText;

  @NonNull
  public final RobotoCondensedMediumTextView pointsText;

  @NonNull
  public final RobotoCondensedMediumTextView strokesText;

  @NonNull
  public final RobotoCondensedMediumTextView handicapText;

  @NonNull
  public final RoundedTextView notesText;

  /**
   * The eight fields from here on are filled by the constructor from R.id ids, not by bind. An
   * absent one does not stop binding.
   */
  @NonNull
  public final View controlLayout;

  @NonNull
  public final View layoutClose;

  @NonNull
  public final View switchContainer;

  @NonNull
  public final View teeShotPlannerView;

  /**
   * These four are typed TextView, while the four before them are plain View.
   */
  @NonNull
  public final TextView tvCurrentDist;

  @NonNull
  public final TextView tvCurrentShot;

  @NonNull
  public final TextView tvNextDist;

  @NonNull
  public final TextView tvNextShot;

  /**
   * Parameters arrive in the order bind finds them, and each has already been checked for
   * presence.
   */
  private GpsScoreCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView avatarIcon,
      @NonNull ImageView flagIcon, @NonNull ImageView badgeIcon, @NonNull GpsScoreView gpsScoreView,
      @NonNull ImageView clubIcon, @NonNull ImageView weatherIcon, @NonNull ImageView arrowIcon,
      @NonNull TextView nameText, @NonNull RoundedImageView photoImage, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull Group detailsGroup, @NonNull RoundedView cardView,
      @NonNull RoundedConstraintLayout statsLayout, @NonNull TextView dateText,
      @NonNull RobotoCondensedMediumTextView scoreText, @NonNull RoundedTextView teeText,
      @NonNull RobotoCondensedMediumTextView parText,
      @NonNull RobotoCondensedMediumTextView birdieText,
      @NonNull RobotoCondensedMediumTextView eagleText,
      @NonNull RobotoCondensedMediumTextView bogeyText,
      @NonNull RobotoCondensedMediumTextView pointsText,
      @NonNull RobotoCondensedMediumTextView strokesText,
      @NonNull RobotoCondensedMediumTextView handicapText, @NonNull RoundedTextView notesText) {
    this.rootView = rootView;
    // Searches the same root bind searched. Because the fields are final, a view added to the tree
    // later is never picked up here.
    this.controlLayout = ViewBindings.findChildViewById(rootView, R.id.controlLayout);
    this.layoutClose = ViewBindings.findChildViewById(rootView, R.id.layoutClose);
    this.switchContainer = ViewBindings.findChildViewById(rootView, R.id.switchContainer);
    this.teeShotPlannerView = ViewBindings.findChildViewById(rootView, R.id.teeShotPlannerView);
    this.tvCurrentDist = ViewBindings.findChildViewById(rootView, R.id.tvCurrentDist);
    this.tvCurrentShot = ViewBindings.findChildViewById(rootView, R.id.tvCurrentShot);
    this.tvNextDist = ViewBindings.findChildViewById(rootView, R.id.tvNextDist);
    this.tvNextShot = ViewBindings.findChildViewById(rootView, R.id.tvNextShot);
    this.headerLayout = headerLayout;
    this.avatarIcon = avatarIcon;
    this.flagIcon = flagIcon;
    this.badgeIcon = badgeIcon;
    this.gpsScoreView = gpsScoreView;
    this.clubIcon = clubIcon;
    this.weatherIcon = weatherIcon;
    this.arrowIcon = arrowIcon;
    this.nameText = nameText;
    this.photoImage = photoImage;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.detailsGroup = detailsGroup;
    this.cardView = cardView;
    this.statsLayout = statsLayout;
    this.dateText = dateText;
    this.scoreText = scoreText;
    this.teeText = teeText;
    this.parText = parText;
    this.birdieText = birdieText;
    this.eagleText = eagleText;
    this.bogeyText = bogeyText;
    this.pointsText = pointsText;
    this.strokesText = strokesText;
    this.handicapText = handicapText;
    this.notesText = notesText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers must pass a parent (or null) and decide
   * whether to attach.
   */
  @NonNull
  public static GpsScoreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card's own root; with true it would return
    // parent and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(ResourceIds3.gpsScoreCard, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views one at a time in declaration order, so only the first absent view is ever
   * reported. For example, with both parText and notesText absent, id equals ResourceIds2.parText
   * at the break, and notesText is never looked up.
   */
  @NonNull
  public static GpsScoreCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
// The label shares its name with the String local below; labels and variables live in separate
// namespaces, so the two do not conflict.
missingId: {
      id = ResourceIds2.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds2.avatarIcon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = ResourceIds2.flagIcon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = ResourceIds2.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ResourceIds2.gpsScoreView;
      GpsScoreView gpsScoreView = ViewBindings.findChildViewById(rootView, id);
      if (gpsScoreView == null) {
        break missingId;
      }

      id = ResourceIds2.clubIcon;
      ImageView clubIcon = ViewBindings.findChildViewById(rootView, id);
      if (clubIcon == null) {
        break missingId;
      }

      id = ResourceIds2.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = ResourceIds2.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = ResourceIds2.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds2.photoImage;
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds2.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ResourceIds2.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Group extends View, so the same lookup finds it. A Group placed outside any
      // ConstraintLayout would still be found, but it would have no layout to act on.
      id = ResourceIds2.detailsGroup;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = ResourceIds2.cardView;
      RoundedView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds2.statsLayout;
      RoundedConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = ResourceIds2.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds2.scoreText;
      RobotoCondensedMediumTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = ResourceIds2.teeText;
      RoundedTextView teeText = ViewBindings.findChildViewById(rootView, id);
      if (teeText == null) {
        break missingId;
      }

      id = ResourceIds2.parText;
      RobotoCondensedMediumTextView parText = ViewBindings.findChildViewById(rootView, id);
      if (parText == null) {
        break missingId;
      }

      id = ResourceIds2.birdieText;
      RobotoCondensedMediumTextView birdieText = ViewBindings.findChildViewById(rootView, id);
      if (birdieText == null) {
        break missingId;
      }

      id = ResourceIds2.eagleText;
      RobotoCondensedMediumTextView eagleText = ViewBindings.findChildViewById(rootView, id);
      if (eagleText == null) {
        break missingId;
      }

      id = ResourceIds2.bogeyText;
      RobotoCondensedMediumTextView bogeyText = ViewBindings.findChildViewById(rootView, id);
      if (bogeyText == null) {
        break missingId;
      }

      id = ResourceIds2.pointsText;
      RobotoCondensedMediumTextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = ResourceIds2.strokesText;
      RobotoCondensedMediumTextView strokesText = ViewBindings.findChildViewById(rootView, id);
      if (strokesText == null) {
        break missingId;
      }

      id = ResourceIds2.handicapText;
      RobotoCondensedMediumTextView handicapText = ViewBindings.findChildViewById(rootView, id);
      if (handicapText == null) {
        break missingId;
      }

      id = ResourceIds2.notesText;
      RoundedTextView notesText = ViewBindings.findChildViewById(rootView, id);
      if (notesText == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, after every lookup; a root of another class throws
      // ClassCastException here instead of the missing-view exception.
      return new GpsScoreCardBinding((RelativeLayout) rootView, headerLayout, avatarIcon, flagIcon,
          badgeIcon, gpsScoreView, clubIcon, weatherIcon, arrowIcon, nameText, photoImage,
          dividerTop, dividerBottom, detailsGroup, cardView, statsLayout, dateText, scoreText,
          teeText, parText, birdieText, eagleText, bogeyText, pointsText, strokesText, handicapText,
          notesText);
    }
    // The first absent view's id is converted to its full resource name for the message; an id
    // with no resource makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
