/*
 * Maps the views of the profile_header_profileheader3 layout, whose root is a LinearLayout, onto
 * typed fields. inflate builds the layout and hands its root to bind, which checks thirteen child
 * IDs in turn and throws naming the first one with no view. Every child field comes from those
 * checked lookups and is passed to the private constructor, which only stores them; no field is
 * looked up later, so none is left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.AvatarImageView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;

public final class ProfileHeaderBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final AvatarImageView avatarImg;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RoundedView coverView;

  @NonNull
  public final TextView dateText;

  /**
   * The view with ID profile_header_edit_title must be a TitleView, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final TitleView editTitle;

  @NonNull
  public final TextView handicapText;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  /**
   * statusView and statusText come from two separate IDs, profile_header_status_view and
   * profile_header_status, which bind checks one after the other.
   */
  @NonNull
  public final RoundedView statusView;

  @NonNull
  public final TextView textView2;

  /**
   * Filled from the view with ID profile_header_action_container, which must be a FlexboxLayout.
   */
  @NonNull
  public final FlexboxLayout toolbarHorizontalActionContainer;

  /**
   * Only stores its arguments; all checking happens in bind before this runs, so a new view needs
   * both a lookup there and a parameter here in the matching position.
   */
  private ProfileHeaderBinding3(@NonNull LinearLayout rootView, @NonNull TextView addressText,
      @NonNull AvatarImageView avatarImg, @NonNull TextView countText,
      @NonNull RoundedView coverView, @NonNull TextView dateText, @NonNull TitleView editTitle,
      @NonNull TextView handicapText, @NonNull TextView mainText, @NonNull TextView nameText,
      @NonNull TextView statusText, @NonNull RoundedView statusView, @NonNull TextView textView2,
      @NonNull FlexboxLayout toolbarHorizontalActionContainer) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.avatarImg = avatarImg;
    this.countText = countText;
    this.coverView = coverView;
    this.dateText = dateText;
    this.editTitle = editTitle;
    this.handicapText = handicapText;
    this.mainText = mainText;
    this.nameText = nameText;
    this.statusText = statusText;
    this.statusView = statusView;
    this.textView2 = textView2;
    this.toolbarHorizontalActionContainer = toolbarHorizontalActionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned unattached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; a true
    // attachToParent then needs a non-null parent for the add below.
    View root = inflater.inflate(R.layout.profile_header_profileheader3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    // Worked case: a root that is not a ViewGroup makes every lookup return null, so the first ID,
    // profile_header_cover, is reported; a root that has every view except the handicap text
    // reports profile_header_handicap after four successful lookups.
    missingId: {
      id = R.id.profile_header_cover;
      RoundedView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.profile_header_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_header_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.profile_header_avatar;
      AvatarImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.profile_header_handicap;
      TextView handicapText = ViewBindings.findChildViewById(rootView, id);
      if (handicapText == null) {
        break missingId;
      }

      id = R.id.profile_header_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.profile_header_main;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.profile_header_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.profile_header_status_view;
      RoundedView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.profile_header_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.profile_header_action_container;
      FlexboxLayout toolbarHorizontalActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHorizontalActionContainer == null) {
        break missingId;
      }

      id = R.id.profile_header_edit_title;
      TitleView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.profile_header_text2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the last step, so a wrongly typed root raises
      // ClassCastException only after all thirteen children have been found.
      return new ProfileHeaderBinding3((LinearLayout) rootView, addressText, avatarImg, countText,
          coverView, dateText, editTitle, handicapText, mainText, nameText, statusText, statusView,
          textView2, toolbarHorizontalActionContainer);
    }
    // getResourceName gives the package:id/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
