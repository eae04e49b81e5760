/*
 * Resolves the views of a form card layout for code that already holds an inflated root; there is
 * no inflate method, only bind. bind requires ten child IDs, stops at the first one with no view
 * and throws with that ID's resource name, and only then builds the binding around a FrameLayout
 * root. The constructor looks up ten more views without checking them, so those fields stay null
 * for any ID the inflated layout lacks.
 */
package app.ui.binding;

import android.view.View;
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

public final class FormCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final RoundedTextView tagText;

  @NonNull
  public final RoundedTextView tipsText;

  /**
   * The view with ID form_card_action_container must be a LinearLayout, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbarHorizontalActionContainer;

  @NonNull
  public final RoundedTextView unitText;

  @NonNull
  public final ImageView userImg;

  @NonNull
  public final RoundedLinearLayout valueContainer;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RoundedTextView voteText;

  /**
   * This field and the others from here to spaceView are filled by unchecked lookups in the
   * constructor; each stays null when no descendant of the root carries its ID.
   */
  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final TextView coursePreviewTv;

  @NonNull
  public final TextView dateTimeTv;

  @NonNull
  public final TextView holesTv;

  @NonNull
  public final android.widget.LinearLayout playersLayout;

  @NonNull
  public final RoundedTextView startRoundTv;

  @NonNull
  public final TextView clubNameTv;

  @NonNull
  public final ImageView viewMoreIm;

  @NonNull
  public final View actionLayout;

  @NonNull
  public final View spaceView;

  /**
   * Receives the ten views bind checked; the other ten fields are resolved here directly from
   * rootView.
   */
  private FormCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull View separator, @NonNull RoundedTextView tagText, @NonNull RoundedTextView tipsText,
      @NonNull LinearLayout toolbarHorizontalActionContainer, @NonNull RoundedTextView unitText,
      @NonNull ImageView userImg, @NonNull RoundedLinearLayout valueContainer,
      @NonNull TextView valueText, @NonNull RoundedTextView voteText) {
    this.rootView = rootView;
    // findChildViewById searches each direct child's subtree in child order and returns the first
    // match, so if an ID appears twice, the view under the earlier child is the one bound.
    this.spaceView = ViewBindings.findChildViewById(rootView, R.id.spaceView);
    this.actionLayout = ViewBindings.findChildViewById(rootView, R.id.actionLayout);
    this.viewMoreIm = ViewBindings.findChildViewById(rootView, R.id.viewMoreIm);
    this.clubNameTv = ViewBindings.findChildViewById(rootView, R.id.clubNameTv);
    this.courseNameTv = ViewBindings.findChildViewById(rootView, R.id.courseNameTv);
    this.coursePreviewTv = ViewBindings.findChildViewById(rootView, R.id.coursePreviewTv);
    this.dateTimeTv = ViewBindings.findChildViewById(rootView, R.id.dateTimeTv);
    this.holesTv = ViewBindings.findChildViewById(rootView, R.id.holesTv);
    this.playersLayout = ViewBindings.findChildViewById(rootView, R.id.playersLayout);
    this.startRoundTv = ViewBindings.findChildViewById(rootView, R.id.startRoundTv);
    this.contentLayout = contentLayout;
    this.separator = separator;
    this.tagText = tagText;
    this.tipsText = tipsText;
    this.toolbarHorizontalActionContainer = toolbarHorizontalActionContainer;
    this.unitText = unitText;
    this.userImg = userImg;
    this.valueContainer = valueContainer;
    this.valueText = valueText;
    this.voteText = voteText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    // If rootView is not a ViewGroup, every lookup returns null, so the first ID,
    // form_card_action_container, is the one reported.
    missingId: {
      id = R.id.form_card_action_container;
      LinearLayout toolbarHorizontalActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHorizontalActionContainer == null) {
        break missingId;
      }

      id = R.id.form_card_vote;
      RoundedTextView voteText = ViewBindings.findChildViewById(rootView, id);
      if (voteText == null) {
        break missingId;
      }

      id = R.id.form_card_value_container;
      RoundedLinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      id = R.id.form_card_unit;
      RoundedTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.form_card_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.form_card_tag;
      RoundedTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.form_card_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.form_card_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.form_card_tips;
      RoundedTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.form_card_user_img;
      ImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all ten lookups succeed, so a missing child is
      // reported ahead of a root of the wrong class, which fails here with ClassCastException.
      return new FormCardBinding((FrameLayout) rootView, contentLayout, separator, tagText,
          tipsText, toolbarHorizontalActionContainer, unitText, userImg, valueContainer, valueText,
          voteText);
    }
    // The full package:id/entry name of the failing ID goes into the exception message; no binding
    // is built on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
