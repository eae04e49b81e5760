/*
 * Binds a scorecard cell layout that has a FrameLayout root. bind requires twelve views, from
 * badge through score_text, in a fixed order and names the first that is absent. The constructor
 * stores those twelve and looks up eleven more views without checking them; one of these,
 * holeInfoLayout, carries no NonNull marker. inflate always inflates detached and adds the root to
 * parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.lscorecard.view.StrokeTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class ScorecardCellBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final RoundedLinearLayout bodyLayout;

  @NonNull
  public final RoundedLinearLayout buttonLayout;

  @NonNull
  public final RobotoCondensedMediumTextView decrementButton;

  @NonNull
  public final ImageView decrementButtonImage;

  @NonNull
  public final RobotoCondensedMediumTextView incrementButton;

  @NonNull
  public final ImageView incrementButtonImage;

  @NonNull
  public final FrameLayout indicator;

  @NonNull
  public final RobotoCondensedMediumTextView medal;

  @NonNull
  public final RoundedTextView numberTxv;

  @NonNull
  public final LinearLayout scoreLayout;

  /**
   * Filled from id score_text; strokeText further down is a separate, unchecked lookup that uses
   * the same view type.
   */
  @NonNull
  public final StrokeTextView scoreText;

  @NonNull
  public final View collection;

  @NonNull
  public final TextView editPinTv;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final View holeNumberLayout;

  @NonNull
  public final TextView holeNumberTv;

  @NonNull
  public final ImageView leftPenIm;

  @NonNull
  public final ImageView rightPenIm;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final StrokeTextView strokeText;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Unlike the fields above, it has no NonNull marker; like the other constructor lookups, it is
   * null when no child has id holeInfoLayout.
   */
  public final View holeInfoLayout;

  /**
   * Receives only the twelve views bind verified; every other field is resolved inside the
   * constructor.
   */
  private ScorecardCellBinding(@NonNull FrameLayout rootView, @NonNull RoundedTextView badge,
      @NonNull RoundedLinearLayout bodyLayout, @NonNull RoundedLinearLayout buttonLayout,
      @NonNull RobotoCondensedMediumTextView decrementButton,
      @NonNull ImageView decrementButtonImage,
      @NonNull RobotoCondensedMediumTextView incrementButton,
      @NonNull ImageView incrementButtonImage, @NonNull FrameLayout indicator,
      @NonNull RobotoCondensedMediumTextView medal, @NonNull RoundedTextView numberTxv,
      @NonNull LinearLayout scoreLayout, @NonNull StrokeTextView scoreText) {
    // It is set before rootView, but the order does not matter here because the lookup uses the
    // rootView parameter, not the field.
    this.holeInfoLayout = ViewBindings.findChildViewById(rootView, R.id.holeInfoLayout);
    this.rootView = rootView;
    // None of the lookups from holeInfoLayout to thirdLabel is checked, so each field holds null
    // when its id is absent, and a found view of another type throws ClassCastException on
    // assignment.
    this.collection = ViewBindings.findChildViewById(rootView, R.id.collection);
    this.editPinTv = ViewBindings.findChildViewById(rootView, R.id.editPinTv);
    this.firstLabel = ViewBindings.findChildViewById(rootView, R.id.firstLabel);
    this.holeNumberLayout = ViewBindings.findChildViewById(rootView, R.id.holeNumberLayout);
    this.holeNumberTv = ViewBindings.findChildViewById(rootView, R.id.holeNumberTv);
    this.leftPenIm = ViewBindings.findChildViewById(rootView, R.id.leftPenIm);
    this.rightPenIm = ViewBindings.findChildViewById(rootView, R.id.rightPenIm);
    this.secondLabel = ViewBindings.findChildViewById(rootView, R.id.secondLabel);
    this.strokeText = ViewBindings.findChildViewById(rootView, R.id.strokeText);
    this.thirdLabel = ViewBindings.findChildViewById(rootView, R.id.thirdLabel);
    this.badge = badge;
    this.bodyLayout = bodyLayout;
    this.buttonLayout = buttonLayout;
    this.decrementButton = decrementButton;
    this.decrementButtonImage = decrementButtonImage;
    this.incrementButton = incrementButton;
    this.incrementButtonImage = incrementButtonImage;
    this.indicator = indicator;
    this.medal = medal;
    this.numberTxv = numberTxv;
    this.scoreLayout = scoreLayout;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScorecardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView once keeps a single attach path; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.scorecard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScorecardCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Example: if decrement_button_image is absent, badge through decrement_button pass, id is
      // left at decrement_button_image, the message names it, and the increment views and the rest
      // are not looked up.
      id = R.id.badge;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.body_layout;
      RoundedLinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.button_layout;
      RoundedLinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The decrement and increment buttons are each checked as a text view and as an image view
      // under separate ids, and both pairs must exist.
      id = R.id.decrement_button;
      RobotoCondensedMediumTextView decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.decrement_button_image;
      ImageView decrementButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (decrementButtonImage == null) {
        break missingId;
      }

      id = R.id.increment_button;
      RobotoCondensedMediumTextView incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.increment_button_image;
      ImageView incrementButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (incrementButtonImage == null) {
        break missingId;
      }

      id = R.id.indicator;
      FrameLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.medal;
      RobotoCondensedMediumTextView medal = ViewBindings.findChildViewById(rootView, id);
      if (medal == null) {
        break missingId;
      }

      id = R.id.number_txv;
      RoundedTextView numberTxv = ViewBindings.findChildViewById(rootView, id);
      if (numberTxv == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.score_text;
      StrokeTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all twelve lookups succeed, so a wrong root type
      // raises ClassCastException rather than the missing-view message.
      return new ScorecardCellBinding((FrameLayout) rootView, badge, bodyLayout, buttonLayout,
          decrementButton, decrementButtonImage, incrementButton, incrementButtonImage, indicator,
          medal, numberTxv, scoreLayout, scoreText);
    }
    // Reached only through a break; getResourceName renders the failed id as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
