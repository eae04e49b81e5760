/*
 * Binds the player_row_playerrow7 layout, whose root must be a RelativeLayout, to nine typed child
 * views. inflate creates the layout without attaching it, adds it to the parent when asked, and
 * calls bind. bind looks up each view by id in a fixed order, throws a NullPointerException naming
 * the first absent id, and passes the views to the private constructor, which only stores them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.scoring.widget.AvatarImageViewWithSubscribed;

import com.raldalin.i8birdies.R;

/**
 * Player row with a RelativeLayout root holding rounded images, text views, an avatar and
 * rounded containers.
 */
public final class PlayerRowBinding7 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameText;

  /**
   * coverImage and backgroundImage share the RoundedImageView type but come from separate ids,
   * cover_image and background_image.
   */
  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final RoundedImageView backgroundImage;

  @NonNull
  public final RoundedConstraintLayout contentLayout;

  /**
   * Bound from R.id.content_title, not an id named after the field.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Bound from R.id.subscribed_avatar; that view must be an AvatarImageViewWithSubscribed or the
   * cast in bind throws.
   */
  @NonNull
  public final AvatarImageViewWithSubscribed avatarImage;

  /**
   * Bound from R.id.badge_text, an id that does not follow the field's name; badgeLayout is a
   * separate view under R.id.badge_layout.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RoundedRelativeLayout badgeLayout;

  private PlayerRowBinding7(
    @NonNull RelativeLayout rootView,
    @NonNull TextView nameText,
    @NonNull RoundedImageView coverImage,
    @NonNull RoundedImageView backgroundImage,
    @NonNull RoundedConstraintLayout contentLayout,
    @NonNull TextView titleText,
    @NonNull ImageView iconImage,
    @NonNull AvatarImageViewWithSubscribed avatarImage,
    @NonNull TextView subtitleText,
    @NonNull RoundedRelativeLayout badgeLayout
  ) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.coverImage = coverImage;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.badgeLayout = badgeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerRowBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root that bind needs; a non-null parent still
    // supplies layout params, and the root is attached afterwards only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.player_row_playerrow7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRowBinding7 bind(@NonNull View rootView) {
    // id is updated before each lookup so the exception names the id that failed; with icon_image
    // absent, for example, the message ends with its resource name.
    int id = R.id.name_text;
    TextView nameText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (nameText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.cover_image;
    RoundedImageView coverImage = ((RoundedImageView) ViewBindings.findChildViewById(rootView, id));
    if (coverImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.background_image;
    RoundedImageView backgroundImage = ((RoundedImageView) ViewBindings.findChildViewById(rootView, id));
    if (backgroundImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.content_layout;
    RoundedConstraintLayout contentLayout = ((RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id));
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // Each check runs only after all earlier ones passed, so when several views are missing only
    // the first in this order is reported.
    id = R.id.content_title;
    TextView titleText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.icon_image;
    ImageView iconImage = ((ImageView) ViewBindings.findChildViewById(rootView, id));
    if (iconImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.subscribed_avatar;
    AvatarImageViewWithSubscribed avatarImage = ((AvatarImageViewWithSubscribed) ViewBindings.findChildViewById(rootView, id));
    if (avatarImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.badge_text;
    TextView subtitleText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.badge_layout;
    RoundedRelativeLayout badgeLayout = ((RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id));
    if (badgeLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // Arguments must follow the constructor's order; there are three TextViews and two
    // RoundedImageViews, so a swap among them compiles but binds the wrong views.
    return new PlayerRowBinding7((RelativeLayout) rootView, nameText, coverImage, backgroundImage,
        contentLayout, titleText, iconImage, avatarImage, subtitleText, badgeLayout);
  }
}
