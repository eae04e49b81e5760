/*
 * Binds a profile details layout that is inflated straight into a caller's container rather than
 * as its own tree, so the container itself becomes the binding root. inflate adds the layout's
 * views to parent and then binds parent. bind requires fifteen named children, and the constructor
 * resolves ten more that may be absent. Lookups search everything under the container, so views
 * already in parent are searched alongside the newly added ones.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.RelativeLayout;

/** View binding for {@code R.layout.profileDetails}. */
public final class ProfileDetailsBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores whatever container it was given without a cast;
   * getRoot() returns that same container.
   */
  @NonNull private final View rootView;

  @NonNull public final RoundedConstraintLayout actionFrame;

  @NonNull public final TextView badgeText;

  @NonNull public final RoundedConstraintLayout badgeFrame;

  @NonNull public final LinearLayout chipRow;

  @NonNull public final HorizontalScrollView chipScroll;

  @NonNull public final TextView countText;

  @NonNull public final TextView dateText;

  @NonNull public final TextView headlineText;

  @NonNull public final RoundedTextView actionText;

  @NonNull public final TextView nameText;

  @NonNull public final ImageView primaryIcon;

  @NonNull public final ImageView secondaryIcon;

  @NonNull public final TextView subtitleText;

  @NonNull public final FlexboxLayout tagFlow;

  @NonNull public final TextView timeText;

  /**
   * Optional like every view assigned in the constructor: bind never checks R.id.addGameTitle, so
   * the field is null when no child has that id.
   */
  @NonNull
  public final TextView addGameTitle;

  @NonNull
  public final ImageView gameTypeImage;

  @NonNull
  public final ImageView gameTypeImageBig;

  @NonNull
  public final View gameTypeScroll;

  @NonNull
  public final TextView gameTypeTitle;

  @NonNull
  public final TextView gameUnitsValue;

  @NonNull
  public final View itemLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout totalLayout;

  @NonNull
  public final TextView totalValue;

  private ProfileDetailsBinding(@NonNull View rootView, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull TextView headlineText,
      @NonNull ImageView primaryIcon, @NonNull ImageView secondaryIcon,
      @NonNull LinearLayout chipRow, @NonNull HorizontalScrollView chipScroll,
      @NonNull TextView countText, @NonNull TextView dateText, @NonNull TextView timeText,
      @NonNull RoundedConstraintLayout badgeFrame, @NonNull TextView badgeText,
      @NonNull RoundedConstraintLayout actionFrame, @NonNull RoundedTextView actionText,
      @NonNull FlexboxLayout tagFlow) {
    this.rootView = rootView;
    // These ten lookups run before the required fields are assigned and do not depend on them.
    // Each result is cast to its field type at assignment, so a wrong class under one of these ids
    // throws ClassCastException from the constructor.
    this.addGameTitle = ViewBindings.findChildViewById(rootView, R.id.addGameTitle);
    this.gameTypeImage = ViewBindings.findChildViewById(rootView, R.id.gameTypeImage);
    this.gameTypeImageBig = ViewBindings.findChildViewById(rootView, R.id.gameTypeImageBig);
    this.gameTypeScroll = ViewBindings.findChildViewById(rootView, R.id.gameTypeScroll);
    this.gameTypeTitle = ViewBindings.findChildViewById(rootView, R.id.gameTypeTitle);
    this.gameUnitsValue = ViewBindings.findChildViewById(rootView, R.id.gameUnitsValue);
    this.itemLayout = ViewBindings.findChildViewById(rootView, R.id.itemLayout);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.totalLayout = ViewBindings.findChildViewById(rootView, R.id.totalLayout);
    this.totalValue = ViewBindings.findChildViewById(rootView, R.id.totalValue);
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.headlineText = headlineText;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.chipRow = chipRow;
    this.chipScroll = chipScroll;
    this.countText = countText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.badgeFrame = badgeFrame;
    this.badgeText = badgeText;
    this.actionFrame = actionFrame;
    this.actionText = actionText;
    this.tagFlow = tagFlow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail with a NullPointerException that names the
    // argument, before inflate would use it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views land inside
    // parent, and the return value (parent itself) is not needed.
    inflater.inflate(R.layout.profileDetails, parent);
    // Binding parent, not a new child, means the required views are found among everything now
    // under parent, and getRoot() hands back the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ProfileDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Fifteen checks run in this order; the first missing view ends the block with id still set
      // to that view's resource id.
      id = R.id.profileName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profileSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.profileHeadline;
      TextView headlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.profilePrimaryIcon;
      ImageView primaryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = R.id.profileSecondaryIcon;
      ImageView secondaryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.id.profileChipRow;
      LinearLayout chipRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chipRow == null) {
        break missingId;
      }

      id = R.id.profileChipScroll;
      HorizontalScrollView chipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.profileCount;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.profileDate;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.profileTime;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // badgeFrame and actionFrame share the RoundedConstraintLayout type, as do several
      // TextViews, so the constructor call below depends on argument position alone.
      id = R.id.profileBadgeFrame;
      RoundedConstraintLayout badgeFrame = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = R.id.profileBadgeText;
      TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.profileActionFrame;
      RoundedConstraintLayout actionFrame = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionFrame == null) {
        break missingId;
      }

      id = R.id.profileActionText;
      RoundedTextView actionText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.profileTagFlow;
      FlexboxLayout tagFlow = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View is accepted as the root; no root-type
      // ClassCastException can occur here, unlike the other bindings.
      return new ProfileDetailsBinding(rootView, nameText, subtitleText, headlineText,
          primaryIcon, secondaryIcon, chipRow, chipScroll, countText, dateText, timeText,
          badgeFrame, badgeText, actionFrame, actionText, tagFlow);
    }
    // Resolves the failing id to its resource name through the root's Resources, so the message
    // matches the id in the layout file. An id missing from the resources throws NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
