/*
 * Binds the views of the details_panel layout, whose root is a RelativeLayout, to typed fields.
 * bind looks up twenty-three required children in a fixed order and throws as soon as one is
 * missing, naming it by its resource name. Only when all are found does it cast the root and call
 * the private constructor. The constructor then looks up twenty-one further views by id without
 * checking them, so bind does not need them to succeed. inflate builds the layout, adds it to the
 * parent first when asked, and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class DetailsPanelBinding implements ViewBinding {
  /**
   * The root the layout was inflated or bound from; getRoot returns it, and it is the parent
   * searched for every child view in this class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The fields from titleText through textSix are set only from views that bind found and checked,
   * and they follow the same order as the constructor's parameters.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView primaryTag;

  @NonNull
  public final RoundedTextView secondaryTag;

  /**
   * tagsLayout and flexboxLayout are both FlexboxLayout fields but come from different ids,
   * panel_tags_layout and flexboxLayout, so they are separate lookups and only tagsLayout is
   * checked by bind.
   */
  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * row1 to row9 come from panel_row1 to panel_row9, with roundedRow checked between row1 and
   * row2, and the fields keep that same order.
   */
  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final RoundedLinearLayout roundedRow;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final LinearLayout row7;

  @NonNull
  public final LinearLayout row8;

  @NonNull
  public final LinearLayout row9;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final RoundedTextView roundedButton;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  /**
   * The fields from distanceTv down to tvToHoleDistance are filled in the constructor from ids
   * named like the fields, not by bind, and nothing checks the result of those lookups.
   */
  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView editPinTv;

  @NonNull
  public final TextView finishRoundTv;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View layoutHdcp;

  @NonNull
  public final View layoutHoleInfo1;

  @NonNull
  public final View layoutHoleInfo2;

  @NonNull
  public final View layoutPar;

  @NonNull
  public final View layoutPar2;

  @NonNull
  public final View layoutParTeeHdcp;

  @NonNull
  public final View layoutTee;

  @NonNull
  public final View layoutToHole;

  @NonNull
  public final View selectedHoleIndexLayout;

  @NonNull
  public final TextView tvHdcp;

  @NonNull
  public final TextView tvHoleNumber;

  @NonNull
  public final TextView tvHoleScore;

  @NonNull
  public final TextView tvPar;

  @NonNull
  public final TextView tvTee;

  @NonNull
  public final TextView tvToHoleDistance;

  /**
   * Only bind calls this private constructor, and only after every argument has been found; it
   * copies the arguments into fields and runs the unchecked lookups itself.
   */
  private DetailsPanelBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView titleText, @NonNull final RoundedTextView primaryTag,
      @NonNull final RoundedTextView secondaryTag, @NonNull final FlexboxLayout tagsLayout,
      @NonNull final ImageView leftIcon, @NonNull final ImageView rightIcon,
      @NonNull final LinearLayout row1, @NonNull final RoundedLinearLayout roundedRow,
      @NonNull final LinearLayout row2, @NonNull final LinearLayout row3,
      @NonNull final LinearLayout row4, @NonNull final LinearLayout row5,
      @NonNull final LinearLayout row6, @NonNull final LinearLayout row7,
      @NonNull final LinearLayout row8, @NonNull final LinearLayout row9,
      @NonNull final TextView textOne, @NonNull final TextView textTwo,
      @NonNull final TextView textThree, @NonNull final RoundedTextView roundedButton,
      @NonNull final TextView textFour, @NonNull final TextView textFive,
      @NonNull final TextView textSix) {
    this.rootView = rootView;
    // ViewBindings.findChildViewById searches the children of rootView for the id, and these
    // results are stored without a null check.
    this.distanceTv = ViewBindings.findChildViewById(rootView, R.id.distanceTv);
    this.editPinTv = ViewBindings.findChildViewById(rootView, R.id.editPinTv);
    this.finishRoundTv = ViewBindings.findChildViewById(rootView, R.id.finishRoundTv);
    this.flexboxLayout = ViewBindings.findChildViewById(rootView, R.id.flexboxLayout);
    this.ivArrow = ViewBindings.findChildViewById(rootView, R.id.ivArrow);
    this.ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
    this.layoutHdcp = ViewBindings.findChildViewById(rootView, R.id.layoutHdcp);
    this.layoutHoleInfo1 = ViewBindings.findChildViewById(rootView, R.id.layoutHoleInfo1);
    this.layoutHoleInfo2 = ViewBindings.findChildViewById(rootView, R.id.layoutHoleInfo2);
    this.layoutPar = ViewBindings.findChildViewById(rootView, R.id.layoutPar);
    this.layoutPar2 = ViewBindings.findChildViewById(rootView, R.id.layoutPar2);
    this.layoutParTeeHdcp = ViewBindings.findChildViewById(rootView, R.id.layoutParTeeHdcp);
    this.layoutTee = ViewBindings.findChildViewById(rootView, R.id.layoutTee);
    this.layoutToHole = ViewBindings.findChildViewById(rootView, R.id.layoutToHole);
    this.selectedHoleIndexLayout = ViewBindings.findChildViewById(rootView, R.id.selectedHoleIndexLayout);
    this.tvHdcp = ViewBindings.findChildViewById(rootView, R.id.tvHdcp);
    this.tvHoleNumber = ViewBindings.findChildViewById(rootView, R.id.tvHoleNumber);
    this.tvHoleScore = ViewBindings.findChildViewById(rootView, R.id.tvHoleScore);
    this.tvPar = ViewBindings.findChildViewById(rootView, R.id.tvPar);
    this.tvTee = ViewBindings.findChildViewById(rootView, R.id.tvTee);
    this.tvToHoleDistance = ViewBindings.findChildViewById(rootView, R.id.tvToHoleDistance);
    // The checked views from bind are assigned after the lookups; the order does not matter,
    // because each field is written once and none reads another.
    this.titleText = titleText;
    this.primaryTag = primaryTag;
    this.secondaryTag = secondaryTag;
    this.tagsLayout = tagsLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.row1 = row1;
    this.roundedRow = roundedRow;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.row9 = row9;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.roundedButton = roundedButton;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }

  /**
   * Returns the same RelativeLayout that was passed to the constructor, which bind obtained by
   * casting the view it was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child of rootView in a fixed sequence: the title text, two tags, the
   * tags layout, two icons, the rows, then six texts with the rounded button between the third and
   * fourth. It succeeds only if all twenty-three are present; otherwise it throws
   * NullPointerException naming the first missing id. Casting a found view to its field type
   * throws ClassCastException if the layout has a different view class under that id, and the root
   * must be a RelativeLayout.
   */
  @NonNull
  public static DetailsPanelBinding bind(@NonNull final View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      // Each step stores the id before the lookup, so that when the view is null, break leaves
      // that id behind for the error message.
      id = R.id.panel_title_text;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.panel_primary_tag;
      final RoundedTextView primaryTag = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryTag == null) {
        break missingId;
      }
      id = R.id.panel_secondary_tag;
      final RoundedTextView secondaryTag = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryTag == null) {
        break missingId;
      }
      id = R.id.panel_tags_layout;
      final FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }
      id = R.id.panel_left_icon;
      final ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }
      id = R.id.panel_right_icon;
      final ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }
      id = R.id.panel_row1;
      final LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }
      id = R.id.panel_rounded_row;
      final RoundedLinearLayout roundedRow = (RoundedLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundedRow == null) {
        break missingId;
      }
      // Example: if panel_row1 and panel_rounded_row exist but panel_row2 does not, id holds
      // R.id.panel_row2 when break runs, the remaining lookups are skipped, and the message ends
      // with that id's resource name in package:id/panel_row2 form.
      id = R.id.panel_row2;
      final LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }
      id = R.id.panel_row3;
      final LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }
      id = R.id.panel_row4;
      final LinearLayout row4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }
      id = R.id.panel_row5;
      final LinearLayout row5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }
      id = R.id.panel_row6;
      final LinearLayout row6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }
      id = R.id.panel_row7;
      final LinearLayout row7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row7 == null) {
        break missingId;
      }
      id = R.id.panel_row8;
      final LinearLayout row8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row8 == null) {
        break missingId;
      }
      id = R.id.panel_row9;
      final LinearLayout row9 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row9 == null) {
        break missingId;
      }
      id = R.id.panel_text_one;
      final TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }
      id = R.id.panel_text_two;
      final TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      id = R.id.panel_text_three;
      final TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }
      id = R.id.panel_rounded_button;
      final RoundedTextView roundedButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (roundedButton == null) {
        break missingId;
      }
      id = R.id.panel_text_four;
      final TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }
      id = R.id.panel_text_five;
      final TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }
      id = R.id.panel_text_six;
      final TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }
      // The root is cast only here, after all the children are found, so a missing child is
      // reported before a root of the wrong type would raise ClassCastException.
      return new DetailsPanelBinding((RelativeLayout) rootView, titleText, primaryTag, secondaryTag,
          tagsLayout, leftIcon, rightIcon, row1, roundedRow, row2, row3, row4, row5, row6, row7,
          row8, row9, textOne, textTwo, textThree, roundedButton, textFour, textFive, textSix);
    }
    // Reached only through a break; getResourceName turns the stored integer id into its
    // package:type/name string, so the message shows a readable name rather than a number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates details_panel with attachToRoot false, so parent only supplies layout parameters; the
   * root is added with addView only when attachToParent is true, and it is then bound.
   */
  @NonNull
  public static DetailsPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.details_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
