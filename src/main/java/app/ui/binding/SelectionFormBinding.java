/*
 * Wraps an inflated selection_form view tree rooted in a ConstraintLayout. inflate inflates
 * R.layout.selection_form and passes the root to bind. bind walks thirty required children in a
 * fixed order and breaks to a NullPointerException that names the first absent id. Once all are
 * found, the private constructor stores them and looks up eleven more children, from
 * additionalNotes to viewSwing, on its own without any check. Every field is final and set exactly
 * once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.SelectImageView;
import com.raldalin.i8birdies.ui.view.SelectView;
import com.raldalin.i8birdies.ui.view.TitleView;

import com.raldalin.i8birdies.R;

/**
 * Holds the thirty views of R.layout.selection_form. bind checks each before construction, so no
 * field is null and none changes afterwards. Several fields are bound to ids whose names differ
 * from the field name.
 */
public final class SelectionFormBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the inflated root to ConstraintLayout before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * titleOne and titleTwo come from R.id.title_one and R.id.title_two, the first two checks in
   * bind.
   */
  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final FrameLayout frame;

  /**
   * Bound to R.id.form_container, not to an id named container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SelectView selectA;

  @NonNull
  public final SelectImageView selectImageA;

  /**
   * The field name icon differs from its id, select_icon.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final SelectImageView selectImageB;

  @NonNull
  public final SelectView selectB;

  /**
   * label comes from R.id.select_label.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final SelectImageView selectImageC;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueEight;

  @NonNull
  public final RoundedConstraintLayout roundedPanel;

  @NonNull
  public final TextView detailOne;

  @NonNull
  public final TextView detailTwo;

  @NonNull
  public final ConstraintLayout detailPanel;

  @NonNull
  public final TextView detailThree;

  @NonNull
  public final TextView detailFour;

  @NonNull
  public final TextView detailFive;

  @NonNull
  public final TextView detailSix;

  /**
   * detailSeven breaks the detail_ id pattern. It is bound to R.id.heading_text, the same id
   * RecyclerCardBinding uses for its titleText.
   */
  @NonNull
  public final TextView detailSeven;

  /**
   * Bound to R.id.title_view and checked by bind, unlike the title field below.
   */
  @NonNull
  public final TitleView titleView;

  /**
   * Bound to R.id.form_badge.
   */
  @NonNull
  public final RoundedTextView badgeText;

  /**
   * This field and the ten after it, through viewSwing, are filled inside the constructor and not
   * checked by bind.
   */
  @NonNull
  public final TextView additionalNotes;

  @NonNull
  public final TextView additionalNotesTitle;

  @NonNull
  public final View clubContact;

  @NonNull
  public final View clubContactFat;

  @NonNull
  public final View clubContactHeel;

  @NonNull
  public final View clubContactMiddle;

  @NonNull
  public final View clubContactThin;

  @NonNull
  public final TextView clubContactTitle;

  @NonNull
  public final View clubContactToe;

  /**
   * title is bound to R.id.title through an unchecked lookup, separate from titleOne, titleTwo and
   * titleView, which bind checks.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final View viewSwing;

  /**
   * The thirty parameters follow bind's lookup order. Many are plain TextView, so a reordered call
   * would still compile and silently bind views to the wrong fields.
   */
  private SelectionFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleOne,
      @NonNull TextView titleTwo, @NonNull FrameLayout frame, @NonNull ConstraintLayout container,
      @NonNull SelectView selectA, @NonNull SelectImageView selectImageA, @NonNull ImageView icon,
      @NonNull SelectImageView selectImageB, @NonNull SelectView selectB, @NonNull TextView label,
      @NonNull SelectImageView selectImageC, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView valueFour,
      @NonNull TextView valueFive, @NonNull TextView valueSix, @NonNull TextView valueSeven,
      @NonNull TextView valueEight, @NonNull RoundedConstraintLayout roundedPanel,
      @NonNull TextView detailOne, @NonNull TextView detailTwo,
      @NonNull ConstraintLayout detailPanel, @NonNull TextView detailThree,
      @NonNull TextView detailFour, @NonNull TextView detailFive, @NonNull TextView detailSix,
      @NonNull TextView detailSeven, @NonNull TitleView titleView,
      @NonNull RoundedTextView badgeText) {
    this.rootView = rootView;
    // Each of these eleven lookups searches rootView for one id and stores the result unchecked.
    this.additionalNotes = ViewBindings.findChildViewById(rootView, R.id.additionalNotes);
    this.additionalNotesTitle = ViewBindings.findChildViewById(rootView, R.id.additionalNotesTitle);
    this.clubContact = ViewBindings.findChildViewById(rootView, R.id.clubContact);
    this.clubContactFat = ViewBindings.findChildViewById(rootView, R.id.clubContactFat);
    this.clubContactHeel = ViewBindings.findChildViewById(rootView, R.id.clubContactHeel);
    this.clubContactMiddle = ViewBindings.findChildViewById(rootView, R.id.clubContactMiddle);
    this.clubContactThin = ViewBindings.findChildViewById(rootView, R.id.clubContactThin);
    this.clubContactTitle = ViewBindings.findChildViewById(rootView, R.id.clubContactTitle);
    this.clubContactToe = ViewBindings.findChildViewById(rootView, R.id.clubContactToe);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.viewSwing = ViewBindings.findChildViewById(rootView, R.id.viewSwing);
    // Checked children are stored after the lookups. No assignment reads another field, so
    // reordering these lines changes nothing.
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.frame = frame;
    this.container = container;
    this.selectA = selectA;
    this.selectImageA = selectImageA;
    this.icon = icon;
    this.selectImageB = selectImageB;
    this.selectB = selectB;
    this.label = label;
    this.selectImageC = selectImageC;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
    this.roundedPanel = roundedPanel;
    this.detailOne = detailOne;
    this.detailTwo = detailTwo;
    this.detailPanel = detailPanel;
    this.detailThree = detailThree;
    this.detailFour = detailFour;
    this.detailFive = detailFive;
    this.detailSix = detailSix;
    this.detailSeven = detailSeven;
    this.titleView = titleView;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the form root; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.selection_form, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionFormBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // On every failed lookup the break jumps past the return to the throw, with id holding the id
    // just tried. On success the return leaves the method, so the code after the block never runs.
    missingId: {
      // This is the first check, so a form missing title_one is reported as such even if every
      // other view is absent.
      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // container is looked up as R.id.form_container.
      id = R.id.form_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.select_a;
      SelectView selectA = ViewBindings.findChildViewById(rootView, id);
      if (selectA == null) {
        break missingId;
      }

      id = R.id.select_image_a;
      SelectImageView selectImageA = ViewBindings.findChildViewById(rootView, id);
      if (selectImageA == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.select_image_b;
      SelectImageView selectImageB = ViewBindings.findChildViewById(rootView, id);
      if (selectImageB == null) {
        break missingId;
      }

      id = R.id.select_b;
      SelectView selectB = ViewBindings.findChildViewById(rootView, id);
      if (selectB == null) {
        break missingId;
      }

      id = R.id.select_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.select_image_c;
      SelectImageView selectImageC = ViewBindings.findChildViewById(rootView, id);
      if (selectImageC == null) {
        break missingId;
      }

      // The eight value_ lookups run from one through eight in order, and the first missing one
      // ends the walk.
      id = R.id.value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.value_three;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.value_four;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.value_five;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.value_six;
      TextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.value_seven;
      TextView valueSeven = ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = R.id.value_eight;
      TextView valueEight = ViewBindings.findChildViewById(rootView, id);
      if (valueEight == null) {
        break missingId;
      }

      // The generic result is cast to RoundedConstraintLayout at this assignment, so a different
      // view type under this id throws ClassCastException rather than the missing-view error.
      id = R.id.rounded_panel;
      RoundedConstraintLayout roundedPanel = ViewBindings.findChildViewById(rootView, id);
      if (roundedPanel == null) {
        break missingId;
      }

      id = R.id.detail_one;
      TextView detailOne = ViewBindings.findChildViewById(rootView, id);
      if (detailOne == null) {
        break missingId;
      }

      id = R.id.detail_two;
      TextView detailTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTwo == null) {
        break missingId;
      }

      // detail_panel sits between detail_two and detail_three in the walk, so a missing panel is
      // reported before any later detail_ id.
      id = R.id.detail_panel;
      ConstraintLayout detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }

      id = R.id.detail_three;
      TextView detailThree = ViewBindings.findChildViewById(rootView, id);
      if (detailThree == null) {
        break missingId;
      }

      id = R.id.detail_four;
      TextView detailFour = ViewBindings.findChildViewById(rootView, id);
      if (detailFour == null) {
        break missingId;
      }

      id = R.id.detail_five;
      TextView detailFive = ViewBindings.findChildViewById(rootView, id);
      if (detailFive == null) {
        break missingId;
      }

      id = R.id.detail_six;
      TextView detailSix = ViewBindings.findChildViewById(rootView, id);
      if (detailSix == null) {
        break missingId;
      }

      // detailSeven is read from R.id.heading_text, not from a detail_ id.
      id = R.id.heading_text;
      TextView detailSeven = ViewBindings.findChildViewById(rootView, id);
      if (detailSeven == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.form_badge;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The argument list mirrors the constructor's parameter order one to one.
      return new SelectionFormBinding((ConstraintLayout) rootView, titleOne, titleTwo, frame,
          container, selectA, selectImageA, icon, selectImageB, selectB, label, selectImageC,
          valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, valueSeven, valueEight,
          roundedPanel, detailOne, detailTwo, detailPanel, detailThree, detailFour, detailFive,
          detailSix, detailSeven, titleView, badgeText);
    }
    // Example: if select_b and value_two are both missing, select_b comes first in the walk, so id
    // is R.id.select_b and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix. If id had no resource name,
    // getResourceName would throw Resources.NotFoundException before this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
