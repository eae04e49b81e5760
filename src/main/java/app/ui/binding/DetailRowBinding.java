/*
 * Gives typed access to the views of the detail_row layout. inflate inflates LayoutIds.detail_row
 * and hands the root to bind, which searches for eleven required child ids in a fixed order. If
 * all are found, bind builds the binding; otherwise it throws, naming the first id that is absent.
 * The private constructor then searches the same root for nine more views by R.id, which bind
 * never checks. getRoot returns the root that bind cast, so callers reach the fields only through
 * inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class DetailRowBinding implements ViewBinding {
  /**
   * The view passed to bind, already cast to RoundedConstraintLayout; every constructor lookup
   * searches beneath it.
   */
  @NonNull private final RoundedConstraintLayout rootView;

  /**
   * labelText through footerText are the eleven views bind requires, declared in the same order
   * bind checks them.
   */
  @NonNull public final TextView labelText;

  @NonNull public final TextView valueText;

  @NonNull public final LinearLayout rowLayout;

  @NonNull public final TextView captionText;

  @NonNull public final TextView detailText;

  @NonNull public final RoundedTextView actionButton;

  @NonNull public final ImageView leadingIcon;

  @NonNull public final TextView leadingText;

  @NonNull public final ImageView trailingIcon;

  @NonNull public final TextView trailingText;

  @NonNull public final TextView footerText;

  /**
   * gotIt through secondaryText are not constructor parameters: the constructor fills them by
   * searching the root for R.id values, so a root that passes bind is not shown to contain them.
   */
  @NonNull
  public final TextView gotIt;

  @NonNull
  public final View group;

  @NonNull
  public final ImageView groupCheckedIm;

  @NonNull
  public final View groupDashLineView;

  @NonNull
  public final ImageView handleImage;

  @NonNull
  public final View invalidTips;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Takes the eleven views bind found; several share the TextView type, so arguments given in the
   * wrong order would land in the wrong fields without a compile error.
   */
  private DetailRowBinding(@NonNull RoundedConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull LinearLayout rowLayout, @NonNull TextView captionText,
      @NonNull TextView detailText, @NonNull RoundedTextView actionButton,
      @NonNull ImageView leadingIcon, @NonNull TextView leadingText,
      @NonNull ImageView trailingIcon, @NonNull TextView trailingText,
      @NonNull TextView footerText) {
    // Each of these lookups runs on every construction against the root passed in, and the field
    // stores whatever findChildViewById returns.
    this.secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
    this.rootView = rootView;
    this.gotIt = ViewBindings.findChildViewById(rootView, R.id.gotIt);
    this.group = ViewBindings.findChildViewById(rootView, R.id.group);
    this.groupCheckedIm = ViewBindings.findChildViewById(rootView, R.id.groupCheckedIm);
    this.groupDashLineView = ViewBindings.findChildViewById(rootView, R.id.groupDashLineView);
    this.handleImage = ViewBindings.findChildViewById(rootView, R.id.handleImage);
    this.invalidTips = ViewBindings.findChildViewById(rootView, R.id.invalidTips);
    this.premiumIcon = ViewBindings.findChildViewById(rootView, R.id.premiumIcon);
    this.primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
    this.labelText = labelText;
    this.valueText = valueText;
    this.rowLayout = rowLayout;
    this.captionText = captionText;
    this.detailText = detailText;
    this.actionButton = actionButton;
    this.leadingIcon = leadingIcon;
    this.leadingText = leadingText;
    this.trailingIcon = trailingIcon;
    this.trailingText = trailingText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the layout gets no parent layout params, and
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then adds the
   * root itself when asked; either way the binding comes from bind, so a layout missing a required
   * id throws here.
   */
  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.detail_row, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when all eleven required ids resolve; any absent one ends in
   * NullPointerException, and a root that is not a RoundedConstraintLayout ends in
   * ClassCastException at the cast.
   */
  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if the label is found but the value view is not, id still holds
      // ViewIds.detail_row_value at the break, so the message names that resource and the later
      // nine ids are never searched.
      id = ViewIds.detail_row_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.detail_row_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.detail_row_layout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = ViewIds.detail_row_caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.detail_row_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.detail_row_action_button;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.detail_row_leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.detail_row_leading_text;
      TextView leadingText = ViewBindings.findChildViewById(rootView, id);
      if (leadingText == null) {
        break missingId;
      }

      id = ViewIds.detail_row_trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.detail_row_trailing_text;
      TextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      id = ViewIds.detail_row_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new DetailRowBinding((RoundedConstraintLayout) rootView, labelText, valueText,
          rowLayout, captionText, detailText, actionButton, leadingIcon, leadingText, trailingIcon,
          trailingText, footerText);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
