/*
 * Gives typed access to the profile_row layout, rooted at a RelativeLayout. bind tests ten views
 * in turn and throws on the first one missing; only when all are found does it call the private
 * constructor, which also looks up four more views by R.id without testing them. inflate wraps a
 * fresh inflation and routes through bind, so both entry points apply the same checks and the same
 * message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import android.widget.ImageView;

/**
 * Holds the views of R.layout.profile_row. Fields are declared in a different order from both the
 * constructor parameters and the lookups in bind.
 */
public final class ProfileRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RoundedTextView primaryText;

  @NonNull
  public final RemoteImageView avatarImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final DrawableCenterTextView actionText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final View actionLayout;

  @NonNull
  public final ImageView fitnessVideoIm;

  @NonNull
  public final DrawableCenterTextView repeatDrillButton;

  @NonNull
  public final TextView startDrillButton;

  private ProfileRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull RoundedTextView primaryText, @NonNull LinearLayout secondaryLayout,
      @NonNull RemoteImageView avatarImage, @NonNull DrawableCenterTextView actionText,
      @NonNull RoundedTextView badgeText, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    // These four lookups use R.id and run after the root is stored; bind's checks do not reach
    // them.
    this.actionLayout = ViewBindings.findChildViewById(rootView, R.id.actionLayout);
    this.fitnessVideoIm = ViewBindings.findChildViewById(rootView, R.id.fitnessVideoIm);
    this.repeatDrillButton = ViewBindings.findChildViewById(rootView, R.id.repeatDrillButton);
    this.startDrillButton = ViewBindings.findChildViewById(rootView, R.id.startDrillButton);
    // Each assignment is matched by name, so the differing field, parameter and lookup orders have
    // no effect here.
    this.valueText = valueText;
    this.headerLayout = headerLayout;
    this.primaryText = primaryText;
    this.avatarImage = avatarImage;
    this.labelText = labelText;
    this.secondaryLayout = secondaryLayout;
    this.actionText = actionText;
    this.footerLayout = footerLayout;
    this.bodyLayout = bodyLayout;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.profile_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the failure message names the first missing view.
    int id;
    missingId: {
      id = ViewIds.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // bodyLayout is found under the container id, not an id named after the field.
      id = ViewIds.container;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.primary_text;
      RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondary_layout;
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = ViewIds.avatar_image;
      RemoteImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // actionText comes from action_button, and badgeText below from badge_label; field names and
      // ids differ throughout this block.
      id = ViewIds.action_button;
      DrawableCenterTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.badge_label;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly: it takes three
      // LinearLayouts, two RoundedTextViews and two TextViews, so swapping two views of the same
      // type would compile and bind the wrong view. The cast also needs a RelativeLayout root or
      // throws ClassCastException.
      return new ProfileRowBinding((RelativeLayout) rootView, headerLayout, bodyLayout,
          primaryText, secondaryLayout, avatarImage, actionText, badgeText, labelText, valueText,
          footerLayout);
    }
    // For example, if header_layout through secondary_layout are found but avatar_image is not, id
    // still holds ViewIds.avatar_image at the break, the five later lookups never run, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
